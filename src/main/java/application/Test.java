/*
 * Prints Repas arithmetic results: r3 starts at zero, so differenceRepas leaves each total at
 * -100, then r3 = r2 makes r3 share r2's object.
 */
package application;

public class Test {
    private static Repas r1 = new Repas("Repas 1");
    private static Repas r2 = new Repas(100,100,100,100,100);
    public static void main(String[] args) {
        System.out.println(r1.toString());
        Repas r3 = new Repas("repas 3");
        r1.sommeRepas(r2);
        System.out.println(r3);
        r3.differenceRepas(r2);
        System.out.println(r3);
        r3 = r2;
        System.out.println(r3);

    }
}
