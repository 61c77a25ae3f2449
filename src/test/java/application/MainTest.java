/*
 * Drives the calorie calculator window end to end. Each test points user.home at a fresh temporary
 * directory, builds Main on a new Stage, and then works on the FX thread: it types amounts into
 * the per-food fields, fires synthetic clicks on buttons found by their label, and checks labels,
 * totals and the user food file. The FX toolkit starts once for the whole class. Dialogs are
 * answered by a task queued before the click that opens them, because that click blocks until the
 * dialog closes.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives Main as a user does: start on a Stage, typed amounts, clicks on its buttons and answers
 * to its dialogs, all on the FX thread (needs a display: run under Xvfb).
 */
class MainTest {
    /**
     * RIZ and OEUF are indices into Main's per-food tables. NB_BUILT_IN is the number of built-in
     * foods, so foods read from the user file start at index 36.
     */
    private static final int RIZ = 0, OEUF = 9, NB_BUILT_IN = 36;

    /**
     * JUnit supplies a new empty directory for each test. Main keeps CmptCal/added_aliments under
     * user.home, so redirecting it stops one test's added foods from reaching another.
     */
    @TempDir
    Path home;
    /**
     * Holds the real user.home so close() can put it back after each test.
     */
    private String oldHome;
    private Main main;
    private Stage stage;

    @BeforeAll
    static void startToolkit() throws Exception {
        CompletableFuture<Void> started = new CompletableFuture<>();
        // Platform.startup may run only once per JVM, so it lives in @BeforeAll. Waiting on the
        // future makes sure the toolkit is ready before any test queues work.
        Platform.startup(() -> started.complete(null));
        started.get(30, TimeUnit.SECONDS);
        // Keeps the FX runtime alive when the last window closes. Without it, a stage closed by
        // Quitter or by close() would end the platform, and later runLater tasks would never run.
        Platform.setImplicitExit(false);
    }

    @BeforeEach
    void setHome() {
        oldHome = System.getProperty("user.home");
        // Set before start() so Main resolves its data directory under the temporary home.
        System.setProperty("user.home", home.toString());
    }

    @AfterEach
    void close() throws Exception {
        // stage stays null when a test failed before start() assigned it. Closing must happen on
        // the FX thread.
        if (stage != null) fx(() -> stage.close());
        System.setProperty("user.home", oldHome);
    }

    /**
     * Runs r on the FX thread and blocks the test thread until r finishes. A failed assertion
     * inside r comes back through the future as an ExecutionException and fails the test. A hang
     * turns into a TimeoutException after 30 seconds.
     */
    private static void fx(Runnable r) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                r.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        done.get(30, TimeUnit.SECONDS);
    }

    private void start() throws Exception {
        // The Stage must be created on the FX thread, so Main and its Stage are both built inside
        // fx.
        fx(() -> {
            main = new Main();
            stage = new Stage();
            main.start(stage);
        });
    }

    private List<Node> children() {
        // Only direct children of the scene root are returned, so button() and shown() see nothing
        // nested deeper.
        return stage.getScene().getRoot().getChildrenUnmodifiable();
    }

    private void click(Node n) {
        // Builds a single primary-button click with no modifier keys, flagged as synthesized, and
        // fires it straight at the node. The node's click handlers therefore run at once, without
        // a real pointer or any hit test.
        n.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null));
    }

    private Button button(String text) {
        // Takes the first root child that is a Button with exactly this text. get() throws
        // NoSuchElementException if no such button exists.
        return (Button) children().stream().filter(n -> n instanceof Button && ((Button) n).getText().equals(text)).findFirst().get();
    }

    private void click(String button) {
        click(button(button));
    }

    /** Answers the next dialog that a click opens: runs inside its showAndWait, then presses its first button. */
    private void answer(Consumer<DialogPane> fill) {
        // Must be called before the click, since the click does not return until the dialog is
        // dismissed.
        Platform.runLater(() -> {
            // Picks the showing window whose root is a DialogPane, which leaves out the main
            // stage.
            DialogPane pane = (DialogPane) Window.getWindows().stream().filter(w -> w.isShowing() && w.getScene().getRoot() instanceof DialogPane)
                    .findFirst().get().getScene().getRoot();
            // After filling, the first button type in the pane's list is pressed, and the tests
            // rely on that button confirming the dialog.
            fill.accept(pane);
            ((Button) pane.lookupButton(pane.getButtonTypes().get(0))).fire();
        });
    }

    private String message() {
        // #important is the feedback label Main uses for error and status text.
        return ((Label) stage.getScene().lookup("#important")).getText();
    }

    private String shown(String title) {
        // Returns null when no label starts with title. The tests use that null to check that a
        // slot or sum is not shown.
        return children().stream().filter(n -> n instanceof Label && ((Label) n).getText().startsWith(title))
                .map(n -> ((Label) n).getText()).findFirst().orElse(null);
    }

    private List<String> totals() {
        // Labels 5 to 9 hold the rounded totals in the order kcal, glucide, lipide, proteine,
        // fibre.
        return java.util.stream.IntStream.range(5, 10).mapToObj(i -> main.getTableauLabel(i).getText()).collect(Collectors.toList());
    }

    private void typeRizOeufAndCalculate() {
        // Rice is entered in grams and egg in units. Callers must already be on the FX thread.
        main.getTableauTextField(RIZ).setText("150");
        main.getTableauTextField(OEUF).setText("2");
        click("Calculer");
    }

    private static List<Node> tabContent(Tab tab) {
        // Each category tab wraps a Group in a ScrollPane, and that Group holds the foods' nodes.
        return ((Group) ((ScrollPane) tab.getContent()).getContent()).getChildren();
    }

    private static boolean inTab(Tab tab, Node n) {
        return tabContent(tab).contains(n);
    }

    private static <T> List<T> controls(DialogPane pane, Class<T> type) {
        // Keeps the GridPane's children in their child order, so the tests can address each field
        // by its position.
        return ((GridPane) pane.getContent()).getChildren().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    @Test
    void mainWindowShowsTheSevenTabsAndTheBuiltInFoods() throws Exception {
        start();
        fx(() -> {
            assertEquals("Calculateur calorique by Maxime", stage.getTitle());
            assertEquals(1, stage.getIcons().size());
            // Tab index 1 is Féculent and index 2 is Legume, as the tests below rely on.
            assertEquals(List.of("Viande", "Féculent", "Legume", "Fruit", "Laitage", "Complement", "Autres"),
                    main.tp.getTabs().stream().map(Tab::getText).collect(Collectors.toList()));
            int placed = 0;
            for (Tab tab : main.tp.getTabs()) placed += tabContent(tab).size();
            // Each built-in food places two nodes in its tab, so 36 foods give 72 nodes.
            assertEquals(2 * NB_BUILT_IN, placed);
            // With no user file, no food exists past the built-in ones.
            assertNull(main.getTableauAliment(NB_BUILT_IN));
            assertTrue(inTab(main.tp.getTabs().get(1), main.getTableauTextField(RIZ)));
            // The prompt tells per-gram foods such as rice apart from per-unit foods such as egg.
            assertEquals("valeur (g)", main.getTableauTextField(RIZ).getPromptText());
            assertEquals("valeur (unité)", main.getTableauTextField(OEUF).getPromptText());
            // The stage closes, but the toolkit stays up because implicit exit is off.
            click("Quitter");
            assertFalse(stage.isShowing());
        });
    }

    @Test
    void calculerScalesPer100gAndPerUnitFoods() throws Exception {
        start();
        fx(() -> {
            typeRizOeufAndCalculate();
            // Riz 150 g: 52.5/0.6/4.5/0.3; Oeuf 2 x 50 g: 1.1/11/13/0
            assertEquals(List.of("389", "54", "12", "18", "0"), totals());
            // getTableauRes keeps the unrounded total.
            assertEquals(389.4, main.getTableauRes(0), 0.1);
            // Calculer ticks the box of each food that has an amount and leaves the others clear.
            assertTrue(main.getTableauCheckBox(RIZ).isSelected());
            assertFalse(main.getTableauCheckBox(1).isSelected());
            main.getTableauTextField(OEUF).setText("");
            click("Calculer");
            // Rice alone gives 210 + 5.4 + 18 + 0.57 = 233.97, shown as 234.
            assertEquals(List.of("234", "53", "1", "5", "0"), totals());
            assertFalse(main.getTableauCheckBox(OEUF).isSelected());
            // A comma decimal is accepted: 233.97 * 150.5 / 150 = 234.75, shown as 235.
            main.getTableauTextField(RIZ).setText("150,5");
            click("Calculer");
            assertEquals(List.of("235", "53", "1", "5", "0"), totals());
        });
    }

    @Test
    void ajouterRepasFillsTheThreeSlotsInTurnWithTheSumFromTheSecond() throws Exception {
        start();
        fx(() -> {
            click("Ajouter Repas");
            assertEquals("Aucun aliment n'est sélectionné", message());
            // Once an amount is typed, the message changes to ask for Calculer first.
            main.getTableauTextField(RIZ).setText("150");
            click("Ajouter Repas");
            assertEquals("Veuillez d'abord cliquer sur calculer", message());
            typeRizOeufAndCalculate();
            click("Ajouter Repas");
            assertTrue(shown("Repas 1 :").contains("kcal : 389"));
            // No node with id showRTT exists while only one meal is present.
            assertNull(stage.getScene().lookup("#showRTT"));
            click("Ajouter Repas");
            assertTrue(shown("Repas 2 :").contains("kcal : 389"));
            // 2 * 389.37 = 778.7, shown as 779.
            assertTrue(shown("Somme des Repas").contains("kcal : 779"));
            click("Ajouter Repas");
            // 3 * 389.37 = 1168.1, and the feedback label is cleared on success.
            assertTrue(shown("Somme des Repas").contains("kcal : 1168"));
            assertEquals("", message());
            click("Ajouter Repas");
            // There are three meal slots, so the fourth add is refused.
            assertEquals("Tous les repas sont pleins", message());
        });
    }

    @Test
    void ajouterCollationFillsTwoSnackSlotsCountedInTheSum() throws Exception {
        start();
        fx(() -> {
            typeRizOeufAndCalculate();
            click("Ajouter Collation");
            assertTrue(shown("Collation 1 :").contains("kcal : 389"));
            // A single snack alone brings up no sum label.
            assertNull(shown("Somme des Repas"));
            click("Ajouter Repas");
            // The sum counts the snack too: 2 * 389.37 shows as 779.
            assertTrue(shown("Somme des Repas").contains("kcal : 779"));
            click("Ajouter Collation");
            assertTrue(shown("Collation 2 :").contains("kcal : 389"));
            click("Ajouter Collation");
            assertEquals("Toutes les collations sont pleines", message());
        });
    }

    @Test
    void resetRepasClearsOneSlotOrAllAndTakesThemOutOfTheSum() throws Exception {
        start();
        fx(() -> {
            click("Reset Repas");
            assertEquals("Suppression impossible:  Aucun repas défini", message());
            typeRizOeufAndCalculate();
            click("Ajouter Repas");
            click("Ajouter Repas");
            main.getTableauTextField(OEUF).setText("");
            click("Calculer");
            click("Ajouter Collation");
            // Two meals of 389.37 plus a snack of 233.97 give 1012.7, shown as 1013.
            assertTrue(shown("Somme des Repas").contains("kcal : 1013"));
            // The reset dialog's ComboBox chooses which slot to clear.
            answer(p -> ((ComboBox<String>) p.lookup(".combo-box")).setValue("Repas 1"));
            click("Reset Repas");
            assertNull(shown("Repas 1 :"));
            // 389.37 + 233.97 = 623.3, shown as 623.
            assertTrue(shown("Somme des Repas").contains("kcal : 623"));
            // Tous les repas clears the snack slots as well.
            answer(p -> ((ComboBox<String>) p.lookup(".combo-box")).setValue("Tous les repas"));
            click("Reset Repas");
            assertNull(shown("Repas 2 :"));
            assertNull(shown("Collation 1 :"));
            assertNull(shown("Somme des Repas"));
            click("Ajouter Repas");
            // The last Calculer result, rice alone, is still held, so the freed slot 1 gets 234.
            assertTrue(shown("Repas 1 :").contains("kcal : 234"));
        });
    }

    @Test
    void resetSaisieEmptiesEveryFieldAndBox() throws Exception {
        start();
        fx(() -> {
            typeRizOeufAndCalculate();
            click("Reset Saisie");
            assertEquals("", main.getTableauTextField(RIZ).getText());
            assertEquals("", main.getTableauTextField(OEUF).getText());
            assertFalse(main.getTableauCheckBox(RIZ).isSelected());
        });
    }

    private void addAliment(String name, String unite, Categorie cat) {
        // The text fields in grid order are name, four nutrient values and unite. Both comma and
        // point decimals are used to cover both inputs.
        answer(p -> {
            List<TextField> fields = controls(p, TextField.class);
            List<String> values = List.of(name, "48", "3,2", "8.5", "2.7", unite);
            for (int i = 0; i < values.size(); i++) fields.get(i).setText(values.get(i));
            ((ChoiceBox<Categorie>) controls(p, ChoiceBox.class).get(0)).setValue(cat);
        });
        // answer is queued first, because this click blocks in the dialog.
        click("Ajouter Aliment");
    }

    @Test
    void ajouterAlimentAppendsToTheUserFileAndKeepsTheSessionWorking() throws Exception {
        start();
        // This is the user food file that Main appends to under the temporary home.
        Path file = home.resolve("CmptCal").resolve("added_aliments");
        fx(() -> {
            addAliment("Courgette", "", Categorie.Legume);
            addAliment("Pain tranche", "30", Categorie.Féculent);
            // The name clashes with the built-in Oeuf, so the add is refused and nothing is
            // written.
            addAliment("Oeuf", "", Categorie.Viande);
            assertEquals("Il existe déjà un aliment avec ce nom", message());
            typeRizOeufAndCalculate();
            // Adding foods leaves the earlier totals unchanged.
            assertEquals(List.of("389", "54", "12", "18", "0"), totals());
            click("Ajouter Repas");
            assertTrue(shown("Repas 1 :").contains("kcal : 389"));
            click("Reset Saisie");
            assertEquals("", main.getTableauTextField(OEUF).getText());
        });
        // Read after fx returns, so every append has finished. Each line holds a 1/0 flag for
        // by-weight, the name, four values with point decimals, the unit for per-unit foods (an
        // empty unite gives flag 1), the category label and a trailing semicolon.
        assertEquals("1;Courgette;48.0;3.2;8.5;2.7;Legume;\n0;Pain tranche;48.0;3.2;8.5;2.7;30.0;Feculent;\n",
                Files.readString(file, StandardCharsets.UTF_8));
    }

    @Test
    void addedFoodsAreReadBackIntoTheirTabsAtStart() throws Exception {
        // The file is written before start() because Main reads it while building the window. Its
        // foods follow the built-ins in file order.
        Files.createDirectories(home.resolve("CmptCal"));
        Files.writeString(home.resolve("CmptCal").resolve("added_aliments"),
                "1;Courgette;3.0;0.4;1.2;1.0;Legume;\n0;Pain tranche;48.0;3.2;8.5;2.7;30.0;Feculent;\n", StandardCharsets.UTF_8);
        start();
        fx(() -> {
            Aliment courgette = main.getTableauAliment(NB_BUILT_IN);
            Aliment pain = main.getTableauAliment(NB_BUILT_IN + 1);
            assertEquals("Courgette", courgette.getName());
            assertTrue(courgette.isAuPoid());
            assertEquals(Categorie.Legume, courgette.getTypeAliment());
            assertEquals("Pain tranche", pain.getName());
            assertEquals(30.0, pain.getUnite());
            assertEquals(Categorie.Féculent, pain.getTypeAliment());
            // The Legume food lands in tab 2 and the Féculent food in tab 1.
            assertTrue(inTab(main.tp.getTabs().get(2), main.getTableauTextField(NB_BUILT_IN)));
            assertTrue(inTab(main.tp.getTabs().get(1), main.getTableauTextField(NB_BUILT_IN + 1)));
            // A unit of 30 makes the food per-unit.
            assertEquals("valeur (unité)", main.getTableauTextField(NB_BUILT_IN + 1).getPromptText());
            main.getTableauTextField(NB_BUILT_IN + 1).setText("2");
            click("Calculer");
            // Two 30 g slices scale the per-100 g values by 0.6: glucide 28.8, lipide 1.92,
            // proteine 5.1, fibre 1.62. That gives kcal 115.2 + 17.28 + 20.4 + 3.08 = 155.96.
            assertEquals(List.of("156", "29", "2", "5", "2"), totals());
        });
    }

    @Test
    void calculerSesBesoinsShowsTheDailyNeed() throws Exception {
        start();
        fx(() -> {
            answer(p -> {
                // The ChoiceBoxes and TextFields are taken in grid order. Four text values are
                // typed, and three choices are set.
                List<ChoiceBox> choices = controls(p, ChoiceBox.class);
                List<TextField> fields = controls(p, TextField.class);
                choices.get(0).setValue("Homme");
                List<String> values = List.of("75", "15,0", "180", "34");
                for (int i = 0; i < values.size(); i++) fields.get(i).setText(values.get(i));
                choices.get(1).setValue("Modérée (4 à 6 fois/semaine)");
                choices.get(2).setValue("Perte de poids");
            });
            click("Calculer ses besoins");
            // (13.7516*64 + 500.33*1.8 - 6.755*34 + 66.473) * 1.55 * 0.8 = 2005.7
            String besoin = shown("Besoin :");
            assertTrue(besoin.contains("kcal : 2005"), besoin);
            // The macros follow Aliment(kcal, x) from ModelTest with x = 64: lipide 64, proteine
            // 2.3*64 = 147.2, and glucide (2005 - 576 - 588.8) / 4 = 210.05.
            assertTrue(besoin.contains("Glucide : 210 (g)") && besoin.contains("Lipide : 64 (g)") && besoin.contains("Proteine : 147 (g)"), besoin);
        });
    }

    @Test
    void saveButtonsAskForASlotFirst() throws Exception {
        start();
        fx(() -> {
            // The save buttons check that a day or slot is filled before doing anything else.
            click("Save the Day");
            assertEquals("Veuillez ajouter au moins 1 repas.", message());
            click("Save Repas");
            assertEquals("Veuillez d'abord ajouter le Repas/Collation", message());
        });
    }

    @Test
    void modeSombreSwapsTheStylesheets() throws Exception {
        start();
        fx(() -> {
            // The toggle is the root child Parent that holds the Mode Sombre label, and the click
            // goes to that container.
            Parent toggle = (Parent) children().stream().filter(n -> n instanceof Parent && ((Parent) n).getChildrenUnmodifiable().stream()
                    .anyMatch(c -> c instanceof Label && "Mode Sombre".equals(((Label) c).getText()))).findFirst().get();
            assertTrue(stage.getScene().getStylesheets().get(0).endsWith("applicationLight.css"));
            click(toggle);
            // The stylesheet is swapped rather than added alongside the old one.
            assertEquals(1, stage.getScene().getStylesheets().size());
            assertTrue(stage.getScene().getStylesheets().get(0).endsWith("applicationDark.css"));
            click(toggle);
            assertTrue(stage.getScene().getStylesheets().get(0).endsWith("applicationLight.css"));
        });
    }

    @Test
    void layoutFollowsTheWindowSize() throws Exception {
        start();
        fx(() -> {
            stage.setWidth(1000);
            stage.setHeight(600);
        });
        // Sleeps on the test thread so the FX thread can run its resize listeners and a layout
        // pulse before the positions are read.
        Thread.sleep(1000);
        fx(() -> {
            double width = stage.getScene().getWidth();
            // The Calculer button sits at 48.8% of the scene width, and the tab pane's preferred
            // width is 29.6%.
            assertEquals(0.488 * width, button("Calculer").getLayoutX(), 0.01);
            assertEquals(0.296 * width, main.tp.getPrefWidth(), 0.01);
        });
    }
}
