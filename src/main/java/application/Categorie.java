/*
 * Defines the food categories, each holding a display label that toString returns; valueOv maps a
 * label back to its constant.
 */
package application;

/**
 * Classe enum concernant les differentes catégories des aliments
 */
public enum Categorie {
    Viande("Viande"),
    Féculent("Feculent"),
    Legume("Legume"),
    Fruit("Fruit"),
    Laitage("Laitage"),
    Complement("Complement"),
    Autres("Autres");

    private String label;

    @Override
    public String toString() {
        return label;
    }
    /**
     * Only an exact label matches, so "Feculent" without an accent gives Féculent; any other
     * string falls back to Autres, and a null s throws NullPointerException.
     */
    public static Categorie valueOv(String s) {
        switch (s){
            case "Viande":return Viande;
            case "Feculent":return Féculent;
            case "Legume": return Legume;
            case "Fruit": return Fruit;
            case "Laitage":return Laitage;
            case"Complement":return Complement;

            default:
                return Autres;
        }
    }
    private Categorie(String s){
        label = s;
    }
}
