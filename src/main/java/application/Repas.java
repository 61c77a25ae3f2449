package application;

import java.util.ArrayList;

/**
 * Classe pour stocker les aliments par repas
 */
public class Repas {
    //Attributs
    private String name;//nom du repas : Entrée/repas/dejeuner/diner/gouter
    private double kcal = 0,glucide = 0,lipide = 0,proteine =0,fibre = 0; //Stocke les données nutrtionnels du repas
    private ArrayList<Aliment> listeAli = new ArrayList<>();//Liste des aliments ajouté par le menu;
    /**
     * Kept parallel to listeAli by index; the two add methods are separate, so callers must add to
     * both in the same order.
     */
    private ArrayList<Double> listeGramme = new ArrayList<>(); //Liste correspondate à léquivalent en gramme de base de chauqe aliment dans listeAli
    private boolean isSet = false; //si le repas a déja été créer
    public Repas(String s ){
        name = s;
    }
    /**
     * Totals-only meal: name stays null and both lists start empty, so the totals do not come from
     * the lists.
     */
    public Repas(double kcal, double glucide,double lipide,double proteine,double fibre){
        this.kcal = kcal;
        this.glucide = glucide;
        this.lipide = lipide;
        this.proteine =proteine;
        this.fibre = fibre;
    }
    //Getter et Setter
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public double getKcal() {
        return kcal;
    }
    public void setKcal(double kcal) {
        this.kcal = kcal;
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
    public double getFibre() {
        return fibre;
    }
    public void setFibre(double fibre) {
        this.fibre = fibre;
    }

    /**
     * Returns the live list, so changes by the caller alter this meal.
     */
    public ArrayList<Aliment> getListeAli() {
        return listeAli;
    }
    public void addListeAli(Aliment a) {
        this.listeAli.add(a);
    }

    public ArrayList<Double> getListeGramme() {
        return listeGramme;
    }
    public void addListeGramme(double i) {
        this.listeGramme.add(i);
    }
    public boolean isSet() {
        return isSet;
    }
    public void setSet(boolean set) {
        isSet = set;
    }
    /**
     * Cette fonction retourne la somme des valeur nutritionnelle entre deux repas pour en créer un 3
     * @param r
     * @return somme de this + r
     */
    public Repas sommeRepasBis(Repas r){
        double k =  this.getKcal()+r.getKcal();
        double g = this.getGlucide()+ r.getGlucide();
        double l = this.getLipide()+ r.getLipide();
        double p = this.getProteine()+ r.getProteine();
        double f = this.getFibre()+ r.getFibre();
         return new Repas(k, g, l, p, f);
    }
    /**
     * Cette fonction ajoute le repas r à courant
     * @param r
     */
    public void sommeRepas(Repas r){
        // Only the totals are added; the aliment and gram lists of r are not merged.
        this.kcal+= r.getKcal();
        this.glucide+= r.getGlucide();
        this.lipide+= r.getLipide();
        this.proteine+= r.getProteine();
        this.fibre+= r.getFibre();
    }
    /**
     * Cette fonction soustrait le repas r au courant
     * @param r
     */
    public void differenceRepas(Repas r){
        // Totals can go below zero, as nothing clamps them.
        this.kcal-= r.getKcal();
        this.glucide-= r.getGlucide();
        this.lipide-= r.getLipide();
        this.proteine-= r.getProteine();
        this.fibre-= r.getFibre();
    }

    @Override
    public String toString() {
        return  "  kcal : " + Math.round(kcal) +
                "\n  glucide=" + Math.round(this.glucide) +
                "\n  lipide=" + Math.round(this.lipide) +
                "\n  proteine=" + Math.round(this.proteine) +
                "\n  fibre=" + Math.round(this.fibre) ;
    }
}
