package application;

/**
 * Classe pour modélisé un ALiment
 */
public class Aliment {
    //Attributs
    private String name;//Nom de l'aliment
    private double glucide;//Glucide de l'aliment
    private double lipide;//Lipide de l'aliment
    private double proteine;//proteine de l'aliment
    private double fibre;//fibre de l'aliment
    private  boolean auPoid;//flag si l'aliment est reférencé au poid
    private double unite; //valeur correspondante à l'unité de base pour des aliments sans poids
    private Categorie typeAliment;
    //Constructeurs
    public Aliment(String n, double g, double l, double p, double f,Categorie c){
        name = n;
        glucide = g;
        lipide = l;
        proteine =p;
        fibre = f;
        auPoid =true;
        typeAliment=c;
    }
    /**
     * Unit-based food: auPoid is false and u holds the base unit value; the other constructor
     * leaves unite at 0.
     */
    public Aliment(String n, double g, double l, double p, double f, double u, Categorie c){
        name = n;
        glucide = g;
        lipide = l;
        proteine =p;
        fibre = f;
        auPoid =false;
        unite =u;
        typeAliment=c;
    }
    /**
     * pour créer un aliment à partir des données utilisateurs pour automatiser le remplissage de la base de donnée
     * proteine = 2.3*poids
     * lipide = 1*poids
     * glucide = (maintenance - (proteine*4 +lipide*9 )) /4
     * @param maintenance indice de maintenance utilisateur
     * @param poids du l'utilsateur
     */
    public Aliment(double maintenance, int poids){
        // The maintenance value is truncated toward zero before use, so 2450.9 counts as 2450;
        // name and typeAliment stay null and auPoid stays false.
        int m = (int) maintenance;
        this.lipide = 1 * poids;
        this.proteine = 2.3 * poids;
        // Carbohydrates fill the calories left after protein (4 kcal/g) and fat (9 kcal/g).
        // Example: poids 70 gives lipide 70, proteine 161, and with maintenance 2500 glucide (2500
        // - (644 + 630)) / 4 = 306.5; a low maintenance makes it negative.
        this.glucide = (m -((proteine * 4) + (lipide * 9))) /4;
        this.fibre = 0;
    }
    public Aliment(){
        name = null;
        glucide = 0;
        lipide = 0;
        proteine =0;
        fibre = 0;
    }
    //Getter et Setter
    public double getFibre() {
        return (fibre);
    }

    public void setFibre(double fibre) {
        this.fibre = fibre;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public double getGlucide() {
        return glucide;
    }
    public void setGlucide(double glucide) {
        this.glucide = glucide;
    }
    public double getLipide() {
        return lipide;
    }
    public void setLipide(double lipide) {
        this.lipide = lipide;
    }
    public double getProteine() {
        return proteine;
    }
    public void setProteine(double proteine) {
        this.proteine = proteine;
    }

    public boolean isAuPoid() {
        return auPoid;
    }
    public void setAuPoid(boolean auPoid) {
        this.auPoid = auPoid;
    }
    public double getUnite() {
        return unite;
    }
    public void setUnite(double unite) {
        this.unite = unite;
    }
    public Categorie getTypeAliment() {
        return typeAliment;
    }
    public void setTypeAliment(Categorie typeAliment) {
        this.typeAliment = typeAliment;
    }

    public double getKcal ( ) {
          // Fibre counts 1.9 kcal per gram here, unlike the 4/9/4 factors of the other nutrients.
          return this.glucide * 4 + this.lipide * 9 + this.proteine * 4 + this.fibre * 1.9;
    }

    @Override
    public String toString() {
        // Values are rounded only for display; fibre is included in kcal but not listed.
        return " kcal : " +Math.round(this.getKcal()) + " (kcal)" +
                "\n              Glucide : " +Math.round(getGlucide())+ " (g)" +
                "\n              Lipide : " +Math.round(getLipide()) + " (g)" +
                "\n              Proteine : " +Math.round(getProteine()) + " (g)"  ;
    }
}
