/*
 * Checks the model arithmetic without any window: the daily-need constructor and kcal formula of
 * Aliment, sums and differences of Repas, label lookup in Categorie, and the console program
 * application.Test, whose output is captured by swapping System.out.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** Aliment, Repas and Categorie as Main uses them, and the console program application.Test. */
class ModelTest {

    @Test
    void needsSplitTheTruncatedMaintenanceIntoMacros() {
        // kcal is truncated to 2500. Lipide is 70, proteine 2.3*70 = 161, and glucide (2500 - 630
        // - 644) / 4 = 306.5.
        Aliment besoin = new Aliment(2500.9, 70);
        assertEquals(70, besoin.getLipide());
        assertEquals(161, besoin.getProteine(), 1e-9);
        assertEquals(306.5, besoin.getGlucide(), 1e-9);
        assertEquals(2500, besoin.getKcal(), 1e-9);
        // Glucide is not floored at zero: 1000 - 630 - 644 is already negative.
        assertTrue(new Aliment(1000, 70).getGlucide() < 0);
        // fibre counts 1.9 kcal per gram beside 4/9/4
        assertEquals(66.5, new Aliment("x", 10, 1, 2, 5, Categorie.Autres).getKcal(), 1e-9);
    }

    @Test
    void repasSumsAndDifferencesAddTotalsOnly() {
        Repas a = new Repas(100, 10, 5, 8, 2);
        Repas b = new Repas(50, 4, 2, 3, 1);
        // sommeRepasBis returns a new Repas and leaves a unchanged.
        Repas s = a.sommeRepasBis(b);
        assertEquals(150, s.getKcal());
        assertEquals(3, s.getFibre());
        assertEquals(100, a.getKcal());
        a.addListeAli(new Aliment());
        // sommeRepas adds a's totals into b in place but does not merge the food lists.
        b.sommeRepas(a);
        assertEquals(150, b.getKcal());
        assertEquals(11, b.getProteine());
        assertTrue(b.getListeAli().isEmpty());
        Repas c = new Repas("c");
        // differenceRepas subtracts a from c's totals, which start at zero.
        c.differenceRepas(a);
        assertEquals(-100, c.getKcal());
        assertEquals(-5, c.getLipide());
        assertEquals("  kcal : -100\n  glucide=-10\n  lipide=-5\n  proteine=-8\n  fibre=-2", c.toString());
    }

    @Test
    void categorieValueOvReadsLabelsNotConstantNames() {
        // valueOv round-trips every toString label.
        for (Categorie c : Categorie.values()) assertEquals(c, Categorie.valueOv(c.toString()));
        assertEquals("Feculent", Categorie.Féculent.toString());
        // The accented constant name is not a label, so it falls back to Autres, as an unknown
        // name does.
        assertEquals(Categorie.Autres, Categorie.valueOv("Féculent"));
        assertEquals(Categorie.Autres, Categorie.valueOv("Poisson"));
    }

    @Test
    void consoleTestPrintsItsFourResults() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            application.Test.main(new String[0]);
        } finally {
            // System.out is restored in finally, even if main throws.
            System.setOut(out);
        }
        // The lookahead splits before each "  kcal" and keeps it, so each of the four printed
        // results starts its own block.
        String[] blocks = buffer.toString().split("(?=  kcal)");
        assertEquals(4, blocks.length);
        assertTrue(blocks[0].startsWith("  kcal : 0") && blocks[1].startsWith("  kcal : 0"));
        assertTrue(blocks[2].startsWith("  kcal : -100") && blocks[2].contains("fibre=-100"));
        assertTrue(blocks[3].startsWith("  kcal : 100") && blocks[3].contains("fibre=100"));
    }
}
