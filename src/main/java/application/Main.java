/*
 * Runs a JavaFX calorie calculator: built-in foods and those read from a file under the user's
 * default directory fill per-category tabs of checkboxes and quantity fields, and calcule turns
 * the filled fields into kcal and macronutrient totals held in res and shown in two rows of
 * labels. afficheRepas and afficheCollation copy those totals, with the food list buffered in
 * repasTampon, into the first free of three meal or two snack Repas slots and pass each filled
 * slot to repasTT, while resetRepasCollation empties chosen slots. The food, checkbox and
 * text-field arrays share one index, so index i names the same food everywhere, including in saved
 * meal files. calcule must run before a slot is filled, because both adders refuse while res[0] is
 * zero. Root size listeners store the new size in width and height and lay controls out again from
 * it.
 */
package application;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Optional;

import javafx.animation.FillTransition;
import javafx.animation.ParallelTransition;
import javafx.animation.TranslateTransition;
import javafx.application.Application;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ChoiceDialog;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Callback;
import javafx.util.Duration;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class Main extends Application{

		/**
		 * Capacity of the three parallel food arrays. addAliment writes at nbrAliment with no
		 * bound check, so a 101st food throws ArrayIndexOutOfBoundsException. Divided by 10, the
		 * same value gives the ten result labels that start creates and places.
		 */
		private int nbrCaseTab = 100;
		private Aliment[] tableauAliment = new Aliment[nbrCaseTab];
		private CheckBox[] tableauCheckBox = new CheckBox[nbrCaseTab];
		private TextField[] tableauTextField = new TextField[nbrCaseTab];
		/**
		 * Number of filled slots in tableauAliment. Every loop over foods stops here, and each
		 * index below it has a food, a checkbox and a text field at the same position.
		 */
		private int nbrAliment = 0;
		/**
		 * Recounted from the text fields at the start of afficheRepas and afficheCollation. No
		 * earlier value is read.
		 */
		private int nbrAlimentSelected = 0;
		/**
		 * Set up by calcule as a translucent box but always left invisible. It is added to the
		 * root last, so it would draw above the other nodes.
		 */
		private Rectangle r = new Rectangle();
		
		/**
		 * Totals in the fixed order kcal, glucide, lipide, proteine, fibre. calcule writes them
		 * and loadRepas zeroes them. A zero in res[0] is what the adders read as "calcule not run
		 * yet".
		 */
		private Double[] res = {0.0,0.0,0.0,0.0,0.0};
		/**
		 * Indexes 0-4 hold the header texts set in start, and 5-9 hold the rounded totals from
		 * calcule. The label at the same index displays each string.
		 */
		private String[] tableauString = new String[10];
		/**
		 * Ten labels created in start. Labels 0-4 form the header row and 5-9 the value row below
		 * it.
		 */
		private Label[] tableauLabel = new Label[10];
		/**
		 * Single status and error line. Most actions clear it first, so it shows only the outcome
		 * of the latest action.
		 */
		private Label msgBox = new Label("");
		
		/**
		 * Foods and quantities from the latest calcule, kept as two lists of equal length. A slot
		 * receives a copy of them when it is filled.
		 */
		private Repas repasTampon = new Repas("Repas Tampon");
		private Repas repas1 = new Repas("Repas 1");
		private Repas repas2 = new Repas("Repas 2");
		private Repas repas3 = new Repas("Repas 3");
		private Repas collation1 = new Repas("Collation 1");
		private Repas collation2 = new Repas("Collation 2");
		/**
		 * Combined slot receiving each filled meal or snack. It is displayed only once at least
		 * two slots are filled.
		 */
		private Repas repasTT = new Repas("Repas total");
		/**
		 * Count of filled slots among the five, from 0 to 5. Filling a slot adds one and clearing
		 * a slot subtracts one. The count decides whether the total is shown and whether the save
		 * buttons act.
		 */
		private int nbRepasSet = 0;
		
		/**
		 * Labels for each slot. They get the id showR when filled and a null id when cleared, so
		 * the stylesheet only styles filled slots.
		 */
		private Label r1 = new Label();
		private Label r2 = new Label();
		private Label r3 = new Label();
		private Label c1 = new Label();
		private Label c2 = new Label();
		private Label rTT = new Label();
		private Button valide = new Button("Calculer");
		private Button ajouter = new Button("Ajouter Repas");
		private Button ajouter2 = new Button("Ajouter Collation");
		private Button resetRepas = new Button("Reset Repas");
		
		/**
		 * Ten scroll panes are created, but only the first seven receive a category group and a
		 * tab.
		 */
		ScrollPane[] sp = new ScrollPane[10];
		TabPane tp = new TabPane();
		Button resetChoice = new Button("Reset Saisie");
		Button addAliment = new Button("Ajouter Aliment");
		
		/**
		 * Start equal to the 1280×720 scene size. The root size listeners overwrite them, and the
		 * layout code and the Calculer click read them.
		 */
		private double height = 720;
		private double width = 1280;

		
	/* ------ GETTER & SETTER -------- */
		public Aliment getTableauAliment(int i){
			return this.tableauAliment[i];
		}
		public CheckBox getTableauCheckBox(int i) {
			return this.tableauCheckBox[i];
		}
		public void setTableauCheckBox(int i,CheckBox c) {
			this.tableauCheckBox[i] = c;
		}
		public TextField getTableauTextField(int i) {
			return this.tableauTextField[i];
		}
		public void setTableauLabel(int i,Label l) {
			this.tableauLabel[i] = l;
		}
		public Label getTableauLabel(int i) {
			return this.tableauLabel[i];
		}
		public void setTableauTextField(int i,TextField t) {
			this.tableauTextField[i] = t;
		}
		/**
		 * Adds d to the total at index i, which must be 0-4.
		 */
		public void addTableauRes(int i,Double d) {
			this.res[i] = this.res[i] + d;
		}
		public double getTableauRes(int i) {
			return this.res[i];
		}
		public void setTableauRes(int i,Double d) {
			this.res[i] = d;
		}
		public String getTableauString(int i) {
			return this.tableauString[i];
		}
		public void setTableauString(int i,String s) {
			this.tableauString[i] = s;
		}
		/**
		 * Appends at the first free index. Neither capacity nor duplicate names are checked here;
		 * the add-food dialog checks names itself.
		 */
		public void addAliment(Aliment a) {
			this.tableauAliment[this.nbrAliment] = a;
			this.nbrAliment++;
		}
		public double getHeight() {
			return this.height;
		}
		public void setHeight(double height) {
			this.height = height;
		}
		public double getWidth() {
			return this.width;
		}
		public void setWidth(double width) {
			this.width = width;
		}
		/**
		 * Sum of the stored width and height. The resize listeners scale font sizes by this same
		 * sum.
		 */
		public double getSumWH() {
			return this.height+this.width;
		}
	/* ------------------------------- */
		
	public void calcule() {
		// Rebuilds res, the value labels and repasTampon from every non-empty quantity field. It
		// also clears the status line and resets the hidden rectangle r each time.
		this.msgBox.setText("");
		this.r.setX(480);
		this.r.setY(70);
		this.r.setWidth(500);
		this.r.setHeight(90);
		this.r.setFill(Color.DARKSLATEGREY);
		this.r.setOpacity(0.5);
		this.r.setVisible(false);
		// Totals are zeroed first, so when no field has text res[0] stays 0 and the adders refuse.
		for(int i=0;i<5;i++) {
			this.setTableauRes(i,0.0);
		}
		
		// Empties the buffer so that it holds only this run's foods, keeping both lists the same
		// length.
		if(!this.repasTampon.getListeAli().isEmpty()) {
			this.repasTampon.getListeAli().clear();
			this.repasTampon.getListeGramme().clear();
		}
		
		double glucide=0;
		double lipide=0;
		double proteine=0;
		double fibre=0;
		double kcal=0;
		for(int i=0;i<this.nbrAliment;i++) {
			// The checkbox is disabled in start, so its tick only mirrors whether the field holds
			// text.
			if(!this.getTableauTextField(i).getText().isEmpty()) {
				this.getTableauCheckBox(i).setSelected(true);
			}else {
				this.getTableauCheckBox(i).setSelected(false);
			}
			if(!this.getTableauTextField(i).getText().isEmpty()) {
				double gramme;
				double unite=0;
				// For a per-weight food the field gives grams. Otherwise it gives a count of units
				// and gramme = getUnite() × count. For example, unit weight 110 and field "2" give
				// 220 g; 23 g of glucide per 100 g then adds 23×220/100 = 50.6.
				if(this.getTableauAliment(i).isAuPoid()) {
					// A decimal comma is read as a decimal point. Other text that is not a number
					// throws NumberFormatException, which reaches the click handler uncaught.
					gramme = Double.valueOf(this.getTableauTextField(i).getText().replace(',', '.'));
				}else {
					unite = Double.valueOf(this.getTableauTextField(i).getText().replace(',', '.'));
					gramme = this.getTableauAliment(i).getUnite()*unite;
				}
				// Nutrient values are per 100 g, hence the division by 100.
				glucide = glucide + this.getTableauAliment(i).getGlucide()*gramme/100;
				lipide = lipide + this.getTableauAliment(i).getLipide()*gramme/100;
				proteine = proteine + this.getTableauAliment(i).getProteine()*gramme/100;
				fibre = fibre + this.getTableauAliment(i).getFibre()*gramme/100;
				kcal = kcal + this.getTableauAliment(i).getKcal()*gramme/100;
				// res is rewritten with the running sums on every counted food, so after the loop
				// it holds the totals of all filled fields.
				this.setTableauRes(0,kcal);
				this.setTableauRes(1,glucide);
				this.setTableauRes(2,lipide);
				this.setTableauRes(3,proteine);
				this.setTableauRes(4,fibre);
				// The buffer stores grams for per-weight foods and the unit count otherwise. The
				// day export adds "g" only for per-weight foods to match this.
				this.repasTampon.addListeAli(this.getTableauAliment(i));
				if(this.getTableauAliment(i).isAuPoid()) {
					this.repasTampon.addListeGramme(gramme);
				}else {
					this.repasTampon.addListeGramme(unite);
				}
			}
		}
		// Totals are rounded to whole numbers for display, so 50.6 shows as "51".
		this.setTableauString(5,String.valueOf(Math.round(kcal)));
		this.setTableauString(6,String.valueOf(Math.round(glucide)));
		this.setTableauString(7,String.valueOf(Math.round(lipide)));
		this.setTableauString(8,String.valueOf(Math.round(proteine)));
		this.setTableauString(9,String.valueOf(Math.round(fibre)));
		// Headers get the id afficheKcal and values get afficheKcalRes, so the stylesheets can
		// style the two rows differently.
		for(int i=0;i<5;i++) {
			this.getTableauLabel(i).setText(this.getTableauString(i));
			this.getTableauLabel(i).setId("afficheKcal");
		}
		for(int i=5;i<10;i++) {
			this.getTableauLabel(i).setText(this.getTableauString(i));
			this.getTableauLabel(i).setId("afficheKcalRes");
		}
	}

	/**
	 * Places the result labels, slot labels and status line as fractions of the given size. At
	 * 1280×720, for example, r1 lands at x = (0.488−0.078)×1280 = 524.8 and y = (0.277+0.111)×720
	 * ≈ 279.4. The four action buttons get coordinates only at exactly 1280×720, and the tab pane
	 * with its two buttons only when the size is at most 1280×720; otherwise they keep earlier
	 * positions. start calls it once, and each Calculer click calls it again with the stored size.
	 */
	public void ajustementAttribut(double width, double height) {		
		if(width==1280 && height == 720) {
			this.valide.setLayoutX(624.64);
			this.valide.setLayoutY(199.44);
			
			// The three slot buttons sit one row (30 px) below Calculer, offset by −125, −25 and
			// +95 px from it.
			this.ajouter.setLayoutX(this.valide.getLayoutX() - 125 );
			this.ajouter.setLayoutY(this.valide.getLayoutY()+30);
			
			this.ajouter2.setLayoutX(this.valide.getLayoutX() - 25 );
			this.ajouter2.setLayoutY(this.valide.getLayoutY()+30);
			
			this.resetRepas.setLayoutX(this.valide.getLayoutX() + 95 );
			this.resetRepas.setLayoutY(this.valide.getLayoutY()+30);
		}
		this.r1.setLayoutX(0.488*width-0.078*width);
		this.r1.setLayoutY(0.277*height + 0.111*height);
		
		this.r2.setLayoutX(0.488*width+0.078*width);
		this.r2.setLayoutY(0.277*height + 0.111*height);

		this.r3.setLayoutX(0.488*width+0.234*width);
		this.r3.setLayoutY(0.277*height + 0.111*height);
		
		this.c1.setLayoutX(0.488*width);
		this.c1.setLayoutY(0.277*height + 0.277*height);
		
		this.c2.setLayoutX(0.488*width+0.156*width);
		this.c2.setLayoutY(0.277*height + 0.277*height);

		this.rTT.setLayoutX(0.488*width+0.390*width);
		this.rTT.setLayoutY(0.277*height + 0.194*height);
		
		// At 1280×720 the status line goes to (400, ≈654.5), replacing the position start gave it.
		this.msgBox.setLayoutX(width/3.2);
		this.msgBox.setLayoutY(height/1.1);
		this.msgBox.setId("important");
		
		for(int i=0;i<5;i++) {
			this.getTableauLabel(i).setLayoutY(0.104*height);
		}
		for(int i=5;i<10;i++) {
			this.getTableauLabel(i).setLayoutY(0.104*height+0.040*height);
		}
		// Headers start at 0.390×width (499.2 at 1280) and are spaced 0.078×width apart. Values
		// use a wider step of 0.0859×width (≈110 px).
		double Xl = 0.390*width;
		for(int i=0;i<5;i++) {
			this.getTableauLabel(i).setLayoutX(Xl);
			Xl = Xl + 0.078*width;
		}
		Xl = 0.390*width;
		for(int i=5;i<10;i++) {
			this.getTableauLabel(i).setLayoutX(Xl);
			Xl = Xl + 0.0859*width;
		}
		
		if(height <=720 && width <=1280) {
			this.tp.setLayoutX(0.031*width);
			this.tp.setLayoutY(0.125*height);
			this.tp.setPrefHeight(0.472*height);
			this.tp.setPrefWidth(0.296*width);

			this.resetChoice.setLayoutX(0.117*width);
			this.resetChoice.setLayoutY(0.611*height);
			this.addAliment.setLayoutX(0.107*width);
			this.addAliment.setLayoutY(0.650*height);
		}
		
	}
	
	/**
	 * Stores the latest calcule result in the first free of repas1, repas2 and repas3, in that
	 * order. With no filled field, with res[0] at zero, or with all three meals full, it only sets
	 * a message. Only res and repasTampon are copied, so calcule has to run after the fields are
	 * edited for the stored meal to match them.
	 */
	public void afficheRepas() {
		this.msgBox.setText("");
		this.nbrAlimentSelected = 0;
		for(int i=0;i<this.nbrAliment;i++) {
			if(!this.getTableauTextField(i).getText().isEmpty()) {
				this.nbrAlimentSelected ++;
			}
		}
		if(this.nbrAlimentSelected == 0) {
			this.msgBox.setText("Aucun aliment n'est sélectionné");
		}else if(this.getTableauRes(0)==0) {
			this.msgBox.setText("Veuillez d'abord cliquer sur calculer");
		}else if(!this.repas1.isSet()) {
			this.repas1.setKcal(this.getTableauRes(0));
			this.repas1.setGlucide(this.getTableauRes(1));
			this.repas1.setLipide(this.getTableauRes(2));
			this.repas1.setProteine(this.getTableauRes(3));
			this.repas1.setFibre(this.getTableauRes(4));
			this.repas1.setSet(true);
			this.nbRepasSet = this.nbRepasSet + 1;
			// Foods and quantities are appended in pairs, so the slot's two lists stay
			// index-aligned; both save buttons read them by the same index.
			for(int j=0;j<this.repasTampon.getListeAli().size();j++) {
				this.repas1.addListeAli(this.repasTampon.getListeAli().get(j));
				this.repas1.addListeGramme(this.repasTampon.getListeGramme().get(j));
			}
			this.r1.setId("showR");
			this.r1.setText("Repas 1 :\n" + this.repas1.toString());
			
			// The filled slot is handed to repasTT.sommeRepas. resetRepasCollation later passes
			// the same slot to differenceRepas before zeroing it.
			this.repasTT.sommeRepas(this.repas1);
		}else if(!this.repas2.isSet()) {
			this.repas2.setKcal(this.getTableauRes(0));
			this.repas2.setGlucide(this.getTableauRes(1));
			this.repas2.setLipide(this.getTableauRes(2));
			this.repas2.setProteine(this.getTableauRes(3));
			this.repas2.setFibre(this.getTableauRes(4));
			this.repas2.setSet(true);
			this.nbRepasSet = this.nbRepasSet + 1;
			for(int j=0;j<this.repasTampon.getListeAli().size();j++) {
				this.repas2.addListeAli(this.repasTampon.getListeAli().get(j));
				this.repas2.addListeGramme(this.repasTampon.getListeGramme().get(j));
			}
			this.r2.setId("showR");
			this.r2.setText("Repas 2 :\n" + this.repas2.toString());
			
			this.repasTT.sommeRepas(this.repas2);
		}else if(!this.repas3.isSet()) {
			this.repas3.setKcal(this.getTableauRes(0));
			this.repas3.setGlucide(this.getTableauRes(1));
			this.repas3.setLipide(this.getTableauRes(2));
			this.repas3.setProteine(this.getTableauRes(3));
			this.repas3.setFibre(this.getTableauRes(4));
			this.repas3.setSet(true);
			this.nbRepasSet = this.nbRepasSet + 1;
			for(int j=0;j<this.repasTampon.getListeAli().size();j++) {
				this.repas3.addListeAli(this.repasTampon.getListeAli().get(j));
				this.repas3.addListeGramme(this.repasTampon.getListeGramme().get(j));
			}
			this.r3.setId("showR");
			this.r3.setText("Repas 3 :\n" + this.repas3.toString());
			
			this.repasTT.sommeRepas(this.repas3);
		}else {
			this.msgBox.setText("Tous les repas sont pleins");
		}
		// The total appears only from two filled slots onward, with meals and snacks counted
		// together.
		if(this.nbRepasSet>1) {
			this.rTT.setText("Somme des Repas :\n" + this.repasTT.toString());
			this.rTT.setId("showRTT");
		}
	}
	
	/**
	 * Same checks and copying as afficheRepas, but for collation1 and then collation2. It shares
	 * nbRepasSet and repasTT with the meals.
	 */
	public void afficheCollation() {
		this.msgBox.setText("");
		this.nbrAlimentSelected = 0;
		for(int i=0;i<this.nbrAliment;i++) {
			if(!this.getTableauTextField(i).getText().isEmpty()) {
				this.nbrAlimentSelected ++;
			}
		}
		if(this.nbrAlimentSelected == 0) {
			this.msgBox.setText("Aucun aliment n'est sélectionné");
		}else if(this.getTableauRes(0)==0) {
			this.msgBox.setText("Veuillez d'abord cliquer sur calculer");
		}else if(!this.collation1.isSet()) {
			this.collation1.setKcal(this.getTableauRes(0));
			this.collation1.setGlucide(this.getTableauRes(1));
			this.collation1.setLipide(this.getTableauRes(2));
			this.collation1.setProteine(this.getTableauRes(3));
			this.collation1.setFibre(this.getTableauRes(4));
			this.collation1.setSet(true);
			this.nbRepasSet = this.nbRepasSet + 1;
			for(int j=0;j<this.repasTampon.getListeAli().size();j++) {
				this.collation1.addListeAli(this.repasTampon.getListeAli().get(j));
				this.collation1.addListeGramme(this.repasTampon.getListeGramme().get(j));
			}
			this.c1.setId("showR");
			this.c1.setText("Collation 1 :\n" + this.collation1.toString());
			
			this.repasTT.sommeRepas(this.collation1);
		}else if(!this.collation2.isSet()) {
			this.collation2.setKcal(this.getTableauRes(0));
			this.collation2.setGlucide(this.getTableauRes(1));
			this.collation2.setLipide(this.getTableauRes(2));
			this.collation2.setProteine(this.getTableauRes(3));
			this.collation2.setFibre(this.getTableauRes(4));
			this.collation2.setSet(true);
			this.nbRepasSet = this.nbRepasSet + 1;
			for(int j=0;j<this.repasTampon.getListeAli().size();j++) {
				this.collation2.addListeAli(this.repasTampon.getListeAli().get(j));
				this.collation2.addListeGramme(this.repasTampon.getListeGramme().get(j));
			}
			this.c2.setId("showR");
			this.c2.setText("Collation 2 :\n" + this.collation2.toString());
			
			this.repasTT.sommeRepas(this.collation2);
		}else {
			this.msgBox.setText("Toutes les collations sont pleines");
		}
		if(this.nbRepasSet>1) {
			this.rTT.setText("Somme des Repas :\n" + this.repasTT.toString());
			this.rTT.setId("showRTT");
		}
	}
	
	/**
	 * Asks which filled slot to clear, or all of them, in a modal dialog owned by primaryStage. It
	 * then zeroes the chosen slots and updates the labels and the total. With no slot filled it
	 * only sets a message.
	 */
	public void resetRepasCollation(Stage primaryStage) {
		if(this.nbRepasSet > 0) {
			ArrayList<String> choices = new ArrayList<>();
			// The "all" entry comes first and appears whenever any slot is filled. The entries
			// after it name only the filled slots.
			if(this.repas1.isSet() || this.repas2.isSet() || this.repas3.isSet() || this.collation1.isSet() || this.collation2.isSet()) {
				choices.add("Tous les repas");
			}
			if(this.repas1.isSet()) {
				choices.add("Repas 1");
			}
			if(this.repas2.isSet()) {
				choices.add("Repas 2");
			}
			if(this.repas3.isSet()) {
				choices.add("Repas 3");
			}
			if(this.collation1.isSet()) {
				choices.add("Collation 1");
			}
			if(this.collation2.isSet()) {
				choices.add("Collation 2");
			}
			// No item is preselected. Cancelling yields an empty Optional, and nothing changes.
			ChoiceDialog<String> dialog = new ChoiceDialog<>(null, choices);
			dialog.setTitle("Supprimer Repas");
			dialog.setHeaderText(null);
			dialog.setGraphic(null);
			dialog.setContentText("Choisissez votre repas:");
			dialog.initOwner(primaryStage);
			Optional<String> result = dialog.showAndWait();
			if (result.isPresent()){
			    this.msgBox.setText("");
			    // Each block also checks isSet, so "Tous les repas" skips empty slots and
			    // nbRepasSet drops by exactly one per cleared slot. differenceRepas is called
			    // first, while the slot still holds its values.
			    if((result.get().equals("Tous les repas") || result.get().equals("Repas 3")) && this.repas3.isSet()) {
					this.repasTT.differenceRepas(this.repas3);
			    	this.repas3.setKcal(0.0);
			    	this.repas3.setGlucide(0.0);
			    	this.repas3.setLipide(0.0);
			    	this.repas3.setProteine(0.0);
			    	this.repas3.setFibre(0.0);
			    	this.repas3.getListeAli().clear();
			    	this.repas3.getListeGramme().clear();
			    	this.repas3.setSet(false);
					this.r3.setText("");
					// A null id removes the showR style along with the text.
					this.r3.setId(null);
			    	this.nbRepasSet = this.nbRepasSet - 1;
			    }
			    if((result.get().equals("Tous les repas") || result.get().equals("Repas 2")) && this.repas2.isSet()) {
					this.repasTT.differenceRepas(this.repas2);
			    	this.repas2.setKcal(0.0);
			    	this.repas2.setGlucide(0.0);
			    	this.repas2.setLipide(0.0);
			    	this.repas2.setProteine(0.0);
			    	this.repas2.setFibre(0.0);
			    	this.repas2.setSet(false);
			    	this.repas2.getListeAli().clear();
			    	this.repas2.getListeGramme().clear();
					this.r2.setText("");
					this.r2.setId(null);
			    	this.nbRepasSet = this.nbRepasSet - 1;
			    }
			    if((result.get().equals("Tous les repas") || result.get().equals("Repas 1")) && this.repas1.isSet()) {
					this.repasTT.differenceRepas(this.repas1);
			    	this.repas1.setKcal(0.0);
			    	this.repas1.setGlucide(0.0);
			    	this.repas1.setLipide(0.0);
			    	this.repas1.setProteine(0.0);
			    	this.repas1.setFibre(0.0);
			    	this.repas1.setSet(false);
			    	this.repas1.getListeAli().clear();
			    	this.repas1.getListeGramme().clear();
					this.r1.setText("");
					this.r1.setId(null);
			    	this.nbRepasSet = this.nbRepasSet - 1;
			    }
			    if((result.get().equals("Tous les repas") || result.get().equals("Collation 1")) && this.collation1.isSet()) {
					this.repasTT.differenceRepas(this.collation1);
			    	this.collation1.setKcal(0.0);
			    	this.collation1.setGlucide(0.0);
			    	this.collation1.setLipide(0.0);
			    	this.collation1.setProteine(0.0);
			    	this.collation1.setFibre(0.0);
			    	this.collation1.setSet(false);
			    	this.collation1.getListeAli().clear();
			    	this.collation1.getListeGramme().clear();
					this.c1.setText("");
					this.c1.setId(null);
			    	this.nbRepasSet = this.nbRepasSet - 1;
			    }
			    if((result.get().equals("Tous les repas") || result.get().equals("Collation 2")) && this.collation2.isSet()) {
					this.repasTT.differenceRepas(this.collation2);
			    	this.collation2.setKcal(0.0);
			    	this.collation2.setGlucide(0.0);
			    	this.collation2.setLipide(0.0);
			    	this.collation2.setProteine(0.0);
			    	this.collation2.setFibre(0.0);
			    	this.collation2.setSet(false);
			    	this.collation2.getListeAli().clear();
			    	this.collation2.getListeGramme().clear();
					this.c2.setText("");
					this.c2.setId(null);
			    	this.nbRepasSet = this.nbRepasSet - 1;
			    }
			    // The total is hidden again once one slot or none remains, matching the
			    // more-than-one rule used when filling.
			    if(this.nbRepasSet<=1) {
					this.rTT.setText("");
					this.rTT.setId(null);
			    }else {
					this.rTT.setText("Somme des Repas :\n" + this.repasTT.toString());
			    }
			}
		}else {
			this.msgBox.setText("Suppression impossible:  Aucun repas défini");
		}
	}
	
	/**
	 * Prints each loaded food's toString to standard output, one per line.
	 */
	public void afficheAliment() {
		for(int i=0;i<this.nbrAliment;i++) {
			System.out.println(this.tableauAliment[i].toString());
		}
	}
	
	/**
	 * Builds the window, shows it, loads the foods, creates the tabs, buttons and dialogs, and
	 * registers the resize listeners. The surrounding try covers only this construction; click
	 * handlers run later, outside it.
	 */
	@Override
	public void start(Stage primaryStage) {
		try {
			Pane root = new Pane();
			Scene scene = new Scene(root, this.width, this.height);
			
			/* ---- Dark mode switch ----- */
						
			class ToggleSwitch extends Parent {
				/**
				 * Observable on/off state. Its listener mirrors it into the int isSwitchedOn (1 or
				 * 0) and plays the slide and colour animation.
				 */
				private BooleanProperty switchedOn = new SimpleBooleanProperty(false);

				/**
				 * The slide and the fill change run together through the ParallelTransition, each
				 * lasting a quarter second.
				 */
				private TranslateTransition translateAnimation = new TranslateTransition(Duration.seconds(0.25));
				private FillTransition fillAnimation = new FillTransition(Duration.seconds(0.25));
				private ParallelTransition animation = new ParallelTransition(translateAnimation, fillAnimation);
				
				private int isSwitchedOn = 0;
				
				public BooleanProperty switchedOnProperty() {
					return switchedOn;
				}
				public int isSwitchedOn() {
					return isSwitchedOn;
				}

				/**
				 * r is the switch width. The track is r × r/2 with fully rounded ends, and the
				 * knob has radius r/4 and slides r/2 to the right. With r = 50: a 50×25 track, a
				 * 12.5 radius knob and a 25 px slide.
				 */
				public ToggleSwitch(double r) {

					Rectangle background = new Rectangle(r, r/2);
					background.setArcWidth((r/2));
					background.setArcHeight((r/2));
					background.setFill(Color.WHITE);
					background.setStroke(Color.LIGHTGRAY);

					Circle trigger = new Circle((r/4));
					trigger.setCenterX((r/4));
					trigger.setCenterY((r/4));
					trigger.setFill(Color.WHITE);
					trigger.setStroke(Color.LIGHTGRAY);
					
					Label txt = new Label("Mode Sombre");
					txt.setLayoutX(-r/3);
					txt.setLayoutY(-r/2);
					txt.setStyle(
							"-fx-font-size:9pt"
							);
					
					DropShadow shadow = new DropShadow();
					shadow.setRadius(1.0);
					trigger.setEffect(shadow);

					// ------------

					translateAnimation.setNode(trigger);
					fillAnimation.setShape(background);

					getChildren().addAll(background, trigger,txt);

					// set() on the property notifies this listener immediately. isSwitchedOn
					// therefore already holds the new state when the click handler below tests it.
					switchedOn.addListener((obs, oldState, newState) -> {
						boolean isOn = newState.booleanValue();
						if(isOn) this.isSwitchedOn = 1; else this.isSwitchedOn = 0;
						translateAnimation.setToX(isOn ? (r - (r/2)) : 0);

						fillAnimation.setFromValue(isOn ? Color.WHITE : Color.web("5c00e6"));
						fillAnimation.setToValue(isOn ? Color.web("5c00e6") : Color.WHITE);

						animation.play();
					});

					// Each click flips the state, then removes the other theme's stylesheet and
					// adds the matching one, so exactly one theme sheet stays in the scene.
					// getResource resolves the names relative to this class's package.
					setOnMouseClicked(event -> {
						switchedOn.set(!switchedOn.get());
						if(this.isSwitchedOn()==1) {
							scene.getStylesheets().remove(this.getClass().getResource("applicationLight.css").toExternalForm());
							scene.getStylesheets().add(this.getClass().getResource("applicationDark.css").toExternalForm());
						}
						if(this.isSwitchedOn()==0) {
							scene.getStylesheets().remove(this.getClass().getResource("applicationDark.css").toExternalForm());
							scene.getStylesheets().add(this.getClass().getResource("applicationLight.css").toExternalForm());
						}
					});
				}
			}
			
			// A 50 px switch, 60 px from the right edge at y = 50. The resize listeners move it
			// later.
			ToggleSwitch switchDark = new ToggleSwitch(50);
			switchDark.setTranslateX(this.width - 60);
			switchDark.setTranslateY(50);
			switchDark.setCursor(Cursor.HAND);
			root.getChildren().add(switchDark);
			
			/* ---- Fin Dark mode switch ----- */
						
			/* --- Gestion CSS ------------- */

			if(switchDark.isSwitchedOn == 0) scene.getStylesheets().add(this.getClass().getResource("applicationLight.css").toExternalForm()); else scene.getStylesheets().add(this.getClass().getResource("applicationDark.css").toExternalForm());
			
			/* ---------------------------- */

			scene.setFill(Color.color(0.13, 0.15, 0.19));
					
			// The stage is shown before the foods and controls exist. They appear as start adds
			// them to root.
			primaryStage.setScene(scene);
			primaryStage.show();
			primaryStage.setTitle("Calculateur calorique by Maxime");
			primaryStage.setResizable(true);
			// The icon is loaded from the root of the classpath.
			primaryStage.getIcons().add(new Image("/logoDumbell.png"));
			
			
			/* ---- ajout des aliments ---- */
						
			this.setTableauString(0,"kCal");
			// Header texts for labels 1-4, with index 0 set just above. calcule copies all ten
			// strings into the labels.
			this.setTableauString(1,"Glucide(s)");
			this.setTableauString(2,"Lipide(s)");
			this.setTableauString(3,"Protéine(s)");
			this.setTableauString(4,"Fibre(s)");
			
			// The order of the built-in foods fixes their indexes, and saved meal files refer to
			// foods by index. The six-value constructor takes glucide, lipide, proteine and fibre
			// per 100 g, then a category. The seven-value one inserts a unit weight before the
			// category.
			this.addAliment(new Aliment("Riz Thai Cuit", 35, 0.4 , 3.0, 0.2, Categorie.Féculent));
			this.addAliment(new Aliment("Pain de mie complet", 46, 4.8 , 7.5, 6.4, 36.0 ,Categorie.Féculent));
			this.addAliment(new Aliment("Flocon d'avoine", 58, 7.1 , 11.0, 11.0, Categorie.Féculent));
			this.addAliment(new Aliment("Avoine poudre (choco)", 55, 8.2 , 9.8, 9.9, Categorie.Féculent));
			this.addAliment(new Aliment("Chocolat Noir 90%", 14, 55.0 , 10.0, 0.0, Categorie.Autres));
			this.addAliment(new Aliment("Chocolat Noir 85%", 19, 46.0 , 12.5, 0.0, Categorie.Autres));
			this.addAliment(new Aliment("Epinard Feuille", 1.5, 0.4 , 2.5, 2.3, Categorie.Legume));
			this.addAliment(new Aliment("Haricot vert", 3.7, 0.5 , 2.1, 4.8, Categorie.Legume));
			this.addAliment(new Aliment("Amande", 5.4, 56.0 , 24.5, 11.2, Categorie.Autres));
			this.addAliment(new Aliment("Oeuf", 1.1, 11.0,13.0,0.0,50.0, Categorie.Viande));
			this.addAliment(new Aliment("Blanc Poulet", 0.0, 1.8, 26.5, 0.0, Categorie.Viande));	
			this.addAliment(new Aliment("Whey Decathlon", 15.0, 5.5, 70.0, 2.1, Categorie.Complement));
			this.addAliment(new Aliment("Fromage Blanc 0%", 4.7, 0.4, 7.5, 0.4, Categorie.Laitage));
			this.addAliment(new Aliment("Saumon", 0.0, 14.0, 20.0,0.0, Categorie.Viande));	
			this.addAliment(new Aliment("Beure de cacahuète MP", 12.0, 46.0, 30.0, 8.5, Categorie.Autres));
			this.addAliment(new Aliment("Steak Charal", 0.0, 2.3, 23.0, 0.0, Categorie.Viande));
			this.addAliment(new Aliment("Haricot Rouge", 13.9, 0.6, 7.7,8.0, Categorie.Legume));
			this.addAliment(new Aliment("Lentille",12.1, 0.5, 6.1, 2.9, Categorie.Legume));
			this.addAliment(new Aliment("Thon en boite egouté" ,0.0, 1.0, 25.0, 0.0, Categorie.Viande));
			this.addAliment(new Aliment("Filet de lieu", 0.1, 0.9, 18.3, 0.1, Categorie.Viande));
			this.addAliment(new Aliment("Banane", 23.0, 0.3, 1.1, 2.6, 110.0, Categorie.Fruit));
			this.addAliment(new Aliment("Pomme Classique", 14.0, 0.2, 0.3, 2.4, 140.0, Categorie.Fruit));
			this.addAliment(new Aliment("Pomme Golden", 14.0, 0.2, 0.3, 2.4, 220.0, Categorie.Fruit));
			this.addAliment(new Aliment("Mandarine", 13.0, 0.3, 0.8, 1.8, 50.0, Categorie.Fruit));
			this.addAliment(new Aliment("Filet de dorade", 0.1, 4.3, 21.5,0.1, Categorie.Viande));
			this.addAliment(new Aliment("Tranche de Jambon", 0.5, 2.5, 20.0,0.5,35.0, Categorie.Viande));
			this.addAliment(new Aliment("From.B Vanille Envia", 13.0, 2.2, 6.6,0.0,100.0, Categorie.Laitage));
			this.addAliment(new Aliment("Filet de Cabillaud", 0.0, 0.6, 15.0,0.0, Categorie.Viande));
			this.addAliment(new Aliment("Compote de pomme", 13.0, 0.5, 0.5, 1.5, 100.0, Categorie.Autres));
			this.addAliment(new Aliment("Yaourt Fruit Onctueux", 15.3, 2.9, 3.3, 0.5, 125.0, Categorie.Laitage));
			this.addAliment(new Aliment("Quinoa cuit", 27.6, 2.3, 5.2, 0.0, Categorie.Féculent));
			this.addAliment(new Aliment("Pâtes cuites", 25.2, 1.2, 5.0, 1.1, Categorie.Féculent));
			this.addAliment(new Aliment("Papillote chocolat", 52.0, 33.0, 6.7, 0.0, 10.5, Categorie.Autres));
			this.addAliment(new Aliment("Baguette de pain", 38.72, 11.85, 3.62, 1.53, Categorie.Féculent));
			this.addAliment(new Aliment("Whey MyProtein", 4.0, 2.9, 83.0, 0.0, Categorie.Complement));
			this.addAliment(new Aliment("Maltodextrine", 100.0, 0.0, 0.0, 0.0, Categorie.Complement));
						
			// JFileChooser serves only to obtain the platform's default user directory through its
			// FileSystemView.
			JFileChooser chooser = new JFileChooser();
			FileSystemView fileSystemView = chooser.getFileSystemView();
			// The extra-food file is found under the platform's default user directory, using a
			// '/' separator. The add-food handler writes to the same path, so the two path
			// strings must stay identical.
			File readAliment = new File(fileSystemView.getDefaultDirectory().getAbsolutePath()+"/CmptCal/added_aliments");
			
			// Foods from the file are appended after the built-in ones, so their indexes depend on
			// how many built-in foods precede them. The println only writes a marker line.
			if(readAliment.exists()) {
				System.out.println("alo");
						try {
							// Expected line format, as written by the add-food handler:
							// flag;name;glucide;lipide;proteine;fibre;[unite;]category; followed
							// by a newline. The unit field is present only when the flag is 0.
							FileInputStream fileRead = new FileInputStream(readAliment.getAbsolutePath());
							InputStreamReader characterStream = new InputStreamReader(fileRead, "UTF8");
					 								
							int c;
							
							int where = 1;
							int isAuPoid = 0;
							String name = "";
							double glucide = 0.0;
							double lipide = 0.0;
							double proteine = 0.0;
							double fibre = 0.0;
							double unite = 0.0;
							Categorie cat = null;
							String tmp ="";		
							// The file is scanned one character at a time. where counts the field
							// position within the current line, and tmp collects the current
							// field's text.
							while((c = characterStream.read())!=-1){
								// At a newline, the food is built from the values collected on
								// that line and where restarts at 1. The next character is read at
								// once, so the checks below still handle the first character of
								// the new line.
								if(c==10) {
									if(isAuPoid==1) this.addAliment(new Aliment(name, glucide, lipide, proteine, fibre, cat));
									else this.addAliment(new Aliment(name, glucide, lipide, proteine, fibre,unite,cat));
									where=1;
									c = characterStream.read();
								}
								if(c==59){
									// Field 1 is the flag; 1 selects the layout without a unit
									// weight. The category is field 7 in that layout and field 8
									// in the other. A malformed number is not an IOException, so
									// it escapes to the catch at the end of start.
									if(where==1) isAuPoid = Integer.valueOf(tmp);
									else {
										if(isAuPoid==1) {
											switch(where) {
												case 2:
													name = tmp;
												break;
												case 3:
													glucide = Double.valueOf(tmp);
												break;
												case 4:
													lipide = Double.valueOf(tmp);
												break;
												case 5:
													proteine = Double.valueOf(tmp);
												break;
												case 6:
													fibre =  Double.valueOf(tmp);
												break;
												case 7:
													// The category text is converted by
													// Categorie.valueOv.
													cat = Categorie.valueOv(tmp);
												break;
											}
										}else{
											switch(where) {
											case 2:
												name = tmp;
											break;
											case 3:
												glucide = Double.valueOf(tmp);
											break;
											case 4:
												lipide = Double.valueOf(tmp);
											break;
											case 5:
												proteine = Double.valueOf(tmp);
											break;
											case 6:
												fibre =  Double.valueOf(tmp);
											break;
											case 7:
												unite = Double.valueOf(tmp);
											break;
											case 8:
												cat = Categorie.valueOv(tmp);
											break;
											}
										}
									}
									where++;
									tmp="";
								}
								// Every character other than ';' is appended to the current field.
								// A ';' only ends the field.
								if(c!=59)tmp+=(char)c;
					         }
							 // Only the reader is closed, and only on the normal path; an
							 // IOException skips this line.
							 characterStream.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
			}
			
			/* ---- groupe aliment par catégorie ---- */
			
			Group[] groupeAliment = new Group[10];
			
			for(int i=0;i<groupeAliment.length;i++) {
				groupeAliment[i] = new Group();
			}
			
			// Next free y in each category group. Rows start at 50 and step 30, so the third food
			// in a tab sits at y = 110. Checkboxes sit at x = 100 and fields at x = 250.
			int[] Ycb = new int[10];
			for(int i=0;i<Ycb.length;i++) Ycb[i]=50;
			
			int Xcb=100;
			
			// A checkbox and a text field are created only for foods loaded at this point, and
			// index i links the food, the checkbox and the field. Foods added later get theirs
			// outside the tabs.
			for(int i=0;i<this.nbrAliment;i++) {
				// The checkbox is disabled but forced to full opacity, so it does not look greyed.
				// Only calcule and the reset button change its tick.
				this.setTableauCheckBox(i,new CheckBox(this.tableauAliment[i].getName()));
				this.getTableauCheckBox(i).setDisable(true);
				this.getTableauCheckBox(i).setStyle("-fx-opacity: 1.0;");
				this.getTableauCheckBox(i).setLayoutX(Xcb);
				this.setTableauTextField(i,new TextField());
				this.getTableauTextField(i).setLayoutX(Xcb+150);
				if(this.tableauAliment[i].isAuPoid()) {
					 this.getTableauTextField(i).setPromptText("valeur (g)");
				}else {this.getTableauTextField(i).setPromptText("valeur (unité)");}
				// The category's text picks the group. A category matching no case is reported on
				// standard output, and its controls go into no tab, although calcule still reads
				// its empty field.
				switch(this.tableauAliment[i].getTypeAliment().toString()) {
				case "Viande":
					groupeAliment[0].getChildren().addAll(this.getTableauCheckBox(i),this.getTableauTextField(i));
					this.getTableauCheckBox(i).setLayoutY(Ycb[0]); this.getTableauTextField(i).setLayoutY(Ycb[0]); Ycb[0] += 30;
				break;
				case "Feculent":
					groupeAliment[1].getChildren().addAll(this.getTableauCheckBox(i),this.getTableauTextField(i));
					this.getTableauCheckBox(i).setLayoutY(Ycb[1]); this.getTableauTextField(i).setLayoutY(Ycb[1]); Ycb[1] += 30;
				break;
				case "Legume":
					groupeAliment[2].getChildren().addAll(this.getTableauCheckBox(i),this.getTableauTextField(i));
					this.getTableauCheckBox(i).setLayoutY(Ycb[2]); this.getTableauTextField(i).setLayoutY(Ycb[2]); Ycb[2] += 30;
				break;
				case "Fruit":
					groupeAliment[3].getChildren().addAll(this.getTableauCheckBox(i),this.getTableauTextField(i));
					this.getTableauCheckBox(i).setLayoutY(Ycb[3]); this.getTableauTextField(i).setLayoutY(Ycb[3]); Ycb[3] += 30;
				break;
				case "Laitage":
					groupeAliment[4].getChildren().addAll(this.getTableauCheckBox(i),this.getTableauTextField(i));
					this.getTableauCheckBox(i).setLayoutY(Ycb[4]); this.getTableauTextField(i).setLayoutY(Ycb[4]); Ycb[4] += 30;
				break;
				case "Complement":
					groupeAliment[5].getChildren().addAll(this.getTableauCheckBox(i),this.getTableauTextField(i));
					this.getTableauCheckBox(i).setLayoutY(Ycb[5]); this.getTableauTextField(i).setLayoutY(Ycb[5]); Ycb[5] += 30;
				break;
				case "Autres":
					groupeAliment[6].getChildren().addAll(this.getTableauCheckBox(i),this.getTableauTextField(i));
					this.getTableauCheckBox(i).setLayoutY(Ycb[6]); this.getTableauTextField(i).setLayoutY(Ycb[6]); Ycb[6] += 30;
				break;
				default:
					System.out.println("No match in switch (group aliment by catégorie)");
				break;
				}
			}
			
			// All ten panes are created, but the loop below fills only the first seven, one per
			// tab.
			for(int i=0;i<sp.length;i++) {
					sp[i] = new ScrollPane();
				}
			
			int id = 0;
			
			while(id<7) {
				sp[id].setContent(groupeAliment[id]);
				sp[id].setHbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
				sp[id].setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
				id++;
			}
			
			Tab tabViande = new Tab(); tabViande.setText("Viande"); tabViande.setContent(sp[0]);
			Tab tabFeculent = new Tab(); tabFeculent.setText("Féculent"); tabFeculent.setContent(sp[1]);
			Tab tabLegume = new Tab(); tabLegume.setText("Legume"); tabLegume.setContent(sp[2]);
			Tab tabFruit = new Tab(); tabFruit.setText("Fruit"); tabFruit.setContent(sp[3]);
			Tab tabLaitage = new Tab(); tabLaitage.setText("Laitage"); tabLaitage.setContent(sp[4]);
			Tab tabComplement = new Tab(); tabComplement.setText("Complement"); tabComplement.setContent(sp[5]);
			Tab tabAutres = new Tab(); tabAutres.setText("Autres"); tabAutres.setContent(sp[6]);
			// Tabs cannot be closed, so all seven category lists stay reachable.
			tp.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
			tp.getTabs().addAll(tabViande,tabFeculent,tabLegume,tabFruit,tabLaitage,tabComplement,tabAutres);
			root.getChildren().addAll(tp);
			
			/* --- LISTENER DES ZONES ------ */
						
			for(int i=0;i<this.nbrCaseTab/10;i++) {
				this.setTableauLabel(i, new Label());
			}
			
			// Collects a new food in a dialog, rejects a name already present, appends the food to
			// the file read at start, and adds it to the in-memory table.
			this.addAliment.setOnMouseClicked(e ->{
				this.msgBox.setText("");
				Dialog<Aliment> dialog = new Dialog<>();
				dialog.setTitle("Ajouter un aliment");
				dialog.setHeaderText("Entrez les valeurs nutritionnelles (pour 100g) de l'aliment à ajouter. \nPuis cliquez sur Ajouter.\n"
						+ "Pour que le(s) ajout(s) soit visible, veuillez relancer l'appli.");
				dialog.setResizable(true);
				dialog.initOwner(primaryStage);
				Label label1 = new Label("Nom: ");
				Label label2 = new Label("Glucides: ");
				Label label3 = new Label("Lipides: ");
				Label label4 = new Label("Protéines: ");
				Label label5 = new Label("Fibres: ");			
				Label label7 = new Label("Poid de l'unité: \n" + "(vide si pas a l'unité)");
				Label label8 = new Label("Catégorie: ");
				TextField text1 = new TextField();
				TextField text2 = new TextField();
				TextField text3 = new TextField();
				TextField text4 = new TextField();
				TextField text5 = new TextField();
				TextField text7 = new TextField();
				ChoiceBox<Categorie> choice8 = new ChoiceBox<>();
				for( Categorie cat: Categorie.values()) choice8.getItems().add(cat);
				choice8.setValue(Categorie.Autres);
				GridPane grid = new GridPane();
				grid.add(label1, 1, 1);
				grid.add(text1, 2, 1);
				grid.add(label2, 1, 2);
				grid.add(text2, 2, 2);
				grid.add(label3, 1, 3);
				grid.add(text3, 2, 3);
				grid.add(label4, 1, 4);
				grid.add(text4, 2, 4);
				grid.add(label5, 1, 5);
				grid.add(text5, 2, 5);
				grid.add(label7, 1, 6);
				grid.add(text7, 2, 6);
				grid.add(label8, 1, 7);
				grid.add(choice8, 2, 7);
				dialog.getDialogPane().setContent(grid);
				ButtonType buttonTypeOk = new ButtonType("Ajouter", ButtonBar.ButtonData.OK_DONE);
				// Cleared by the name check after the dialog closes. That check runs whether or
				// not the dialog was confirmed and compares exact name text.
				boolean ajoute = true;
				dialog.getDialogPane().getButtonTypes().add(buttonTypeOk);
				
				// Any button other than Ajouter, including closing the window, yields null, which
				// becomes an empty result.
				dialog.setResultConverter(new Callback<ButtonType, Aliment>() {
					@Override
					public Aliment call(ButtonType b) {
						if (b == buttonTypeOk) {
							if(text7.getText().isEmpty()) {
								// A decimal comma is read as a decimal point; any empty or other
								// non-numeric nutrient field throws NumberFormatException. The
								// category comes from choice8, the choice the user sees.
								return new Aliment(text1.getText(), Double.valueOf(text2.getText().replace(',', '.')), Double.valueOf(text3.getText().replace(',', '.')), Double.valueOf(text4.getText().replace(',', '.')), Double.valueOf(text5.getText().replace(',', '.')), choice8.getValue());
							}else return new Aliment(text1.getText(), Double.valueOf(text2.getText().replace(',', '.')), Double.valueOf(text3.getText().replace(',', '.')), Double.valueOf(text4.getText().replace(',', '.')), Double.valueOf(text5.getText().replace(',', '.')), Double.valueOf(text7.getText().replace(',', '.')), choice8.getValue());
						}
						return null;
					}
				});

				Optional<Aliment> result = dialog.showAndWait();
				// The check covers built-in foods, foods from the file and foods added earlier in
				// this session.
				for(int id2=0;id2<this.nbrAliment;id2++) {
					if(text1.getText().equals(tableauAliment[id2].getName())) {
						ajoute = false;
						this.msgBox.setText("Il existe déjà un aliment avec ce nom");
					}
				}
				if (result.isPresent() && ajoute){
					JFileChooser saveChooser = new JFileChooser();
					FileSystemView saveFileSystemView = saveChooser.getFileSystemView();
					// Creates the folder with mkdir, one level under the default directory, if it
					// is missing. FileWriter opens the file in append mode, so earlier foods are
					// kept.
					File directory = new File(saveFileSystemView.getDefaultDirectory().getAbsolutePath()+"/CmptCal");
					if(!directory.exists()) directory.mkdir(); 
					File saveFile = new File(saveFileSystemView.getDefaultDirectory().getAbsolutePath()+"/CmptCal/added_aliments");
					
					try {
						BufferedWriter writer = new BufferedWriter(new FileWriter(saveFile,true));
							// Writes one line in the format the start-up loader parses: flag 1 for
							// per-weight foods, and a unit weight field only for the others.
							if(result.get().isAuPoid()) writer.write("1;");
							else writer.write("0;");
							writer.write(result.get().getName()+";");
							writer.write(result.get().getGlucide()+";");
							writer.write(result.get().getLipide()+";");
							writer.write(result.get().getProteine()+";");
							writer.write(result.get().getFibre()+";");
							if(!result.get().isAuPoid()) writer.write(result.get().getUnite()+";");
							// The category comes from choice8, the control the user actually sees;
							// it starts on Autres, so a category is always written.
							writer.write(choice8.getValue().toString()+";");

						writer.write('\n');
						writer.close();
							// The new food is also added to the in-memory table, with a checkbox
							// and a text field at its index that no tab shows until the next
							// start, and the dialog header tells the user to restart.
							addAliment(result.get());
							this.setTableauCheckBox(this.nbrAliment-1, new CheckBox(text1.getText()));
							this.setTableauTextField(this.nbrAliment-1, new TextField());
					} catch (IOException e1) {
						e1.printStackTrace();
						this.msgBox.setText("Erreur : l'aliment n'a pas pu être enregistré");
					}
				}
			});
			
			// Empties every quantity field and tick. res and the labels keep their values until
			// the next calcule.
			this.resetChoice.setOnMouseClicked(e ->{
					for(int i=0;i<this.nbrAliment;i++) {
						this.getTableauCheckBox(i).setSelected(false);
						this.getTableauTextField(i).setText("");
					}
			});
			
			root.getChildren().addAll(this.resetChoice,this.addAliment);
			
			
			// Recalculates and then lays the labels out again at the stored size.
			this.valide.setOnMouseClicked(e->{
				this.calcule();
				this.ajustementAttribut(this.width,this.height);
			});
			
			for(int i=0;i<this.nbrCaseTab/10;i++) {
				root.getChildren().add(this.getTableauLabel(i));
			}
			
			root.getChildren().add(this.valide);
			
			Label besoin = new Label("Besoin : ");
			Button valide2 = new Button("Calculer ses besoins");
			
			// The bottom of the tab pane: (0.125+0.472)×720 = 429.84. besoin goes at 515.8 and its
			// button at 655.8.
			double layoutY = (0.125*this.height+0.472*this.height);
			besoin.setLayoutX(100);
			besoin.setLayoutY(layoutY*1.2);
			valide2.setLayoutX(170);
			valide2.setLayoutY(layoutY*1.2+140);
			
			// Temporary position only; the ajustementAttribut call below moves the status line.
			this.msgBox.setLayoutX(valide2.getLayoutX() + 280);
			this.msgBox.setLayoutY(valide2.getLayoutY()-10);
			this.msgBox.setId("important");
			
			// Dialog that estimates a daily energy need from sex, weight, body-fat percentage,
			// height, age, activity and goal, and shows it in besoin.
			valide2.setOnMouseClicked(e ->{
				this.msgBox.setText("");
				Dialog<Aliment> dialog = new Dialog<>();
				dialog.setTitle("Calculer ses besoins");
				dialog.setHeaderText("Entrez les valeurs indiquées (attention aux unités). \nPuis cliquez sur Valider.\n"
						+ "(Ne laissez aucun champs vide)");
				dialog.setResizable(true);
				dialog.initOwner(primaryStage);
				Label label1 = new Label("Sexe: ");
				Label label2 = new Label("Poids (kg): ");
				Label label3 = new Label("Masse grasse (%): ");
				Label label4 = new Label("Taille (cm): ");
				Label label5 = new Label("Age: ");
				Label label6 = new Label("Activité physique: ");
				Label label7 = new Label("Objectif: ");
				ObservableList<String> sexe = FXCollections.observableArrayList("Homme", "Femme");
				ChoiceBox<String> choice1 = new ChoiceBox<>(sexe);
				TextField text2 = new TextField(); text2.setPromptText("ex: 75");
				TextField text3 = new TextField(); text3.setPromptText("ex: 15");
				TextField text4 = new TextField(); text4.setPromptText("ex: 180");
				TextField text5 = new TextField(); text5.setPromptText("ex: 34");
				ObservableList<String> activities = FXCollections.observableArrayList("Sédentaire (peu de sport)",
						                                                             "Légère (1 à 3 fois/semaine",
						                                                             "Modérée (4 à 6 fois/semaine)",
						                                                             "Intense (+6 fois/semaine)"
						                                                             );
				ChoiceBox<String> choice6 = new ChoiceBox<>(activities);
				ObservableList<String> objectives = FXCollections.observableArrayList("Perte de poids",
						                                                              "Maintenance",
						                                                              "Prise de masse");
				ChoiceBox<String> choice7 = new ChoiceBox<>(objectives);
				GridPane grid = new GridPane();
				grid.add(label1, 1, 1);
				grid.add(choice1, 2, 1);
				grid.add(label2, 1, 2);
				grid.add(text2, 2, 2);
				grid.add(label3, 1, 3);
				grid.add(text3, 2, 3);
				grid.add(label4, 1, 4);
				grid.add(text4, 2, 4);
				grid.add(label5, 1, 5);
				grid.add(text5, 2, 5);
				grid.add(label6, 1, 6);
				grid.add(choice6, 2, 6);
				grid.add(label7, 1, 7);
				grid.add(choice7, 2, 7);
				dialog.getDialogPane().setContent(grid);
				ButtonType buttonTypeOk = new ButtonType("Valider", ButtonBar.ButtonData.OK_DONE);
				dialog.getDialogPane().getButtonTypes().add(buttonTypeOk);
				
				dialog.setResultConverter(new Callback<ButtonType, Aliment>() {
					@Override
					public Aliment call(ButtonType b) {
						double need = 0.0;
						// The inputs are parsed on every call, before the button is checked, so
						// any empty or non-numeric field throws inside the converter. Lean mass is
						// weight × (1 − fat/100), rounded: 75 kg at 15 % gives 63.75, rounded to
						// 64. Height 180 cm becomes 1.8.
						int poidSec = (int) Math.round((1 - Double.valueOf(text3.getText().replace(',', '.'))/100)* Double.valueOf(text2.getText().replace(',', '.')) );
						double taille = Double.valueOf(text4.getText().replace(',', '.'))/100;
						int age = (int) Math.round(Double.valueOf(text5.getText().replace(',', '.')));
						if(b == buttonTypeOk) {
							// With 64, 1.8 and age 34, the Homme branch gives 13.7516×64 +
							// 500.33×1.8 − 6.755×34 + 66.473 ≈ 1617.5.
							if(choice1.getSelectionModel().getSelectedItem().equals("Homme")) {
								need = 13.7516*poidSec + 500.33*taille-6.755*age+66.473;
							}else{
								need = 9.5634*poidSec+184.96*taille-4.6756*age+655.0955;
							}
						}
						// Multipliers are chosen by exact item text, so these cases must stay
						// identical to the list strings above. For example, 1617.5 × 1.55 ≈
						// 2507.1.
						switch(choice6.getSelectionModel().getSelectedItem()) {
							case "Sédentaire (peu de sport)":
								need = need * 1.2;
							break;
							case "Légère (1 à 3 fois/semaine":
								need = need * 1.375;
							break;
							case "Modérée (4 à 6 fois/semaine)":
								need = need * 1.55;
							break;
							case "Intense (+6 fois/semaine)":
								need = need * 1.725;
							break;
						}
						// The goal multiplier follows: 2507.1 × 0.8 ≈ 2005.7 for "Perte de poids".
						switch(choice7.getSelectionModel().getSelectedItem()) {
							case "Perte de poids":
								need = need * 0.8;
							break;
							case "Maintenance":
								// maintenance : besoin inchangé
							break;
							case "Prise de masse":
								need = need * 1.10;
							break;
						}
						// The need and the lean mass travel in an Aliment built by its two-value
						// constructor. Its toString becomes the besoin text.
						return new Aliment(need, poidSec);
					}
				});
				Optional<Aliment> result = dialog.showAndWait();
				if (result.isPresent()) besoin.setText("Besoin : " + result.get().toString());	
			});
			
			// Initial layout at the starting size. The resize listeners take over from here.
			this.ajustementAttribut(this.width, this.height);
			
			this.ajouter.setOnMouseClicked(e->{
				this.afficheRepas();
			});
			
			this.ajouter2.setOnMouseClicked(e->{
				this.afficheCollation();
			});
			
			this.resetRepas.setOnMouseClicked(e->{
				this.resetRepasCollation(primaryStage);
			});
			
			Button save = new Button("Save the Day");
			Button exit = new Button("Quitter");
			
			// At 1280×720, Quitter sits at (1220, 685). The other three buttons line up to its
			// left, 95, 110 and 105 px apart.
			exit.setLayoutX(width-60);
			exit.setLayoutY(height-35);
			
			save.setLayoutX(exit.getLayoutX()-95);
			save.setLayoutY(exit.getLayoutY());
			
			// Writes a readable summary of the day into a chosen folder, with every filled slot's
			// foods, quantities and totals. It needs at least one filled slot, and cancelling the
			// folder chooser does nothing.
			save.setOnMouseClicked(e ->{
				if(this.nbRepasSet>0) {
					DirectoryChooser dirchooser = new DirectoryChooser();
					File file = dirchooser.showDialog(primaryStage);
					if(file == null) return;
					// The header line uses the long pattern in the default locale. The file name
					// uses dd.MM.yyyy, so a second save on the same day replaces the earlier file.
					DateFormat dateFormat = new SimpleDateFormat("EEE dd MMMMM yyyy"); 
					DateFormat dateFormat2 = new SimpleDateFormat("dd.MM.yyyy"); 
					Date date = new Date();
					String strDate = dateFormat2.format(date);          
					String strDate2 = dateFormat.format(date);          					
					File saveFile = new File(file.getAbsolutePath() + "/"  + strDate + "_Repas.txt");
					
					try {
						PrintWriter writer = new PrintWriter(saveFile);
							writer.print(strDate2 + "\n");
							writer.print("\n========================\n");
							// Slots are written in the fixed order meals 1-3, then snacks 1-2.
							// Quantities of per-weight foods get a "g" suffix.
							if(repas1.isSet()) {
								writer.print("\nRepas 1:\n\n");
								for(int i=0;i<repas1.getListeAli().size();i++) {
									if(repas1.getListeAli().get(i).isAuPoid()) writer.print(repas1.getListeAli().get(i).getName() + " : " + repas1.getListeGramme().get(i) + "g\n");
									else writer.print(repas1.getListeAli().get(i).getName() + " : " + repas1.getListeGramme().get(i) + "\n");
								}
								writer.print("\n" + repas1.toString() + "\n");
								writer.print("\n----------------------\n");
							}
							if(repas2.isSet()) {
								writer.print("\nRepas 2:\n\n");
								for(int i=0;i<repas2.getListeAli().size();i++) {
									if(repas2.getListeAli().get(i).isAuPoid()) writer.print(repas2.getListeAli().get(i).getName() + " : " + repas2.getListeGramme().get(i) + "g\n");
									else writer.print(repas2.getListeAli().get(i).getName() + " : " + repas2.getListeGramme().get(i) + "\n");
								}
								writer.print("\n" + repas2.toString() + "\n");
								writer.print("\n----------------------\n");
							}
							if(repas3.isSet()) {
								writer.print("\nRepas 3:\n\n");
								for(int i=0;i<repas3.getListeAli().size();i++) {
									if(repas3.getListeAli().get(i).isAuPoid()) writer.print(repas3.getListeAli().get(i).getName() + " : " + repas3.getListeGramme().get(i) + "g\n");
									else writer.print(repas3.getListeAli().get(i).getName() + " : " + repas3.getListeGramme().get(i) + "\n");
								}
								writer.print("\n" + repas3.toString() + "\n");
								writer.print("\n----------------------\n");
							}
							if(collation1.isSet()) {
								writer.print("\nCollation 1:\n\n");
								for(int i=0;i<collation1.getListeAli().size();i++) {
									if(collation1.getListeAli().get(i).isAuPoid()) writer.print(collation1.getListeAli().get(i).getName() + " : " + collation1.getListeGramme().get(i) + "g\n");
									else writer.print(collation1.getListeAli().get(i).getName() + " : " + collation1.getListeGramme().get(i) + "\n");
								}
								writer.print("\n" + collation1.toString() + "\n");
								writer.print("\n----------------------\n");
							}
							if(collation2.isSet()) {
								writer.print("\nCollation 2:\n\n");
								for(int i=0;i<collation2.getListeAli().size();i++) {
									if(collation2.getListeAli().get(i).isAuPoid()) writer.print(collation2.getListeAli().get(i).getName() + " : " + collation2.getListeGramme().get(i) + "g\n");
									else writer.print(collation2.getListeAli().get(i).getName() + " : " + collation2.getListeGramme().get(i) + "\n");
								}
								writer.print("\n" + collation2.toString() + "\n");
								writer.print("\n----------------------\n");
							}					
						writer.close();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						this.msgBox.setText("Erreur : le fichier n'a pas pu être enregistré");
					}
				}else {
					this.msgBox.setText("Veuillez ajouter au moins 1 repas.");
				}
			});
			
			Button saveRepas = new Button("Save Repas");
			saveRepas.setLayoutX(save.getLayoutX() - 110);
			saveRepas.setLayoutY(save.getLayoutY());
			
			// Saves one chosen slot as "index,quantity;" pairs for Charger Repas. For example, 40
			// g of the food at index 2 and one unit of food 20 give "2,40.0;20,1.0;".
			saveRepas.setOnMouseClicked(e ->{
				this.msgBox.setText("");
				if(this.nbRepasSet==0){this.msgBox.setText("Veuillez d'abord ajouter le Repas/Collation"); }
				else {
					// Only filled slots are offered, so every choice maps to a slot with foods.
					ArrayList<String> choices = new ArrayList<>();
					if(this.repas1.isSet()) {
						choices.add("Repas 1");
					}
					if(this.repas2.isSet()) {
						choices.add("Repas 2");
					}
					if(this.repas3.isSet()) {
						choices.add("Repas 3");
					}
					if(this.collation1.isSet()) {
						choices.add("Collation 1");
					}
					if(this.collation2.isSet()) {
						choices.add("Collation 2");
					}
					ChoiceDialog<String> dialog = new ChoiceDialog<>(null, choices);
					dialog.setTitle("Enregistrement Repas");
					dialog.setHeaderText("Vous êtes sur le point d'enregistrer un repas.\n"
										+ "Vous pourrez ensuite l'importer pour gagner du temps.\n\n"
										+ "Attention, vous allez créer un fichier non lisible\n"
										+ "qui servira uniquement à importer ce repas.\n" 
										+ "Si vous voulez enregistrer vos repas journalier de façon lisible,\n" 
										+ "veuillez annuler et cliquer sur le bouton \"Save the Day\".");
					dialog.setContentText("Choisissez votre repas:");
					ImageView logoSave = new ImageView("/logoSave.png");
					logoSave.setFitHeight(60);
					logoSave.setFitWidth(60);
					dialog.setGraphic(logoSave);
					dialog.initOwner(primaryStage);
					Optional<String> result = dialog.showAndWait();
					if (result.isPresent()){
						FileChooser filechooser = new FileChooser();
						File file = filechooser.showSaveDialog(primaryStage);
						if(file == null) return;
						try {
							PrintWriter writer = new PrintWriter(file);
							// The chosen text is compared with each slot's name. The dialog offers
							// the same texts that the slots were constructed with. Each food's
							// index is found by name in tableauAliment, so the file depends on the
							// food order at save time.
							if(result.get().equals(this.repas1.getName())) {
								for(int i=0;i<this.repas1.getListeAli().size();i++) {
									for(int j=0;j<nbrAliment;j++) {
										if(this.repas1.getListeAli().get(i).getName().equals(this.getTableauAliment(j).getName())) {
											writer.print(j+","+this.repas1.getListeGramme().get(i)+";");
										}
									}
								}
							}
							if(result.get().equals(this.repas2.getName())) {
								for(int i=0;i<this.repas2.getListeAli().size();i++) {
									for(int j=0;j<nbrAliment;j++) {
										if(this.repas2.getListeAli().get(i).getName().equals(this.getTableauAliment(j).getName())) {
											writer.print(j+","+this.repas2.getListeGramme().get(i)+";");
										}
									}
								}
							}
							if(result.get().equals(this.repas3.getName())) {
								for(int i=0;i<this.repas3.getListeAli().size();i++) {
									for(int j=0;j<nbrAliment;j++) {
										if(this.repas3.getListeAli().get(i).getName().equals(this.getTableauAliment(j).getName())) {
											writer.print(j+","+this.repas3.getListeGramme().get(i)+";");
										}
									}
								}
							}
							if(result.get().equals(this.collation1.getName())) {
								for(int i=0;i<this.collation1.getListeAli().size();i++) {
									for(int j=0;j<nbrAliment;j++) {
										if(this.collation1.getListeAli().get(i).getName().equals(this.getTableauAliment(j).getName())) {
											writer.print(j+","+this.collation1.getListeGramme().get(i)+";");
										}
									}
								}
							}
							if(result.get().equals(this.collation2.getName())) {
								for(int i=0;i<this.collation2.getListeAli().size();i++) {
									for(int j=0;j<nbrAliment;j++) {
										if(this.collation2.getListeAli().get(i).getName().equals(this.getTableauAliment(j).getName())) {
											writer.print(j+","+this.collation2.getListeGramme().get(i)+";");
										}
									}
								}
							}
							writer.close();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
							this.msgBox.setText("Erreur : le fichier n'a pas pu être enregistré");
						}
					}
				}
			});
			
			Button loadRepas = new Button("Charger Repas");
			loadRepas.setLayoutX(saveRepas.getLayoutX() - 105);
			loadRepas.setLayoutY(saveRepas.getLayoutY());
			
			// Clears the inputs, reads an index,quantity file into the matching text fields, runs
			// calcule, and stores the result through afficheRepas.
			loadRepas.setOnMouseClicked(e ->{
				this.msgBox.setText("");
				// Blocked only when all five slots are full. Since the result goes through
				// afficheRepas, three filled meals produce only the "full" message.
				if(this.nbRepasSet<5) {
					for(int i=0;i<5;i++) {
						this.setTableauRes(i,0.0);
					}
					for(int i=5;i<10;i++) {
						// Empties the value row so that no earlier total stays visible.
						this.setTableauString(i,null);
						this.getTableauLabel(i).setText(this.getTableauString(i));
					}
					for(int i=0;i<this.nbrAliment;i++) {
						this.getTableauTextField(i).clear();
						this.getTableauCheckBox(i).setSelected(false);
					}
					FileChooser filechooser = new FileChooser();
					File file = filechooser.showOpenDialog(primaryStage);
					if(file != null) {
						// try-with-resources closes the file even when parsing throws.
						try (FileInputStream fileRead = new FileInputStream(file.getAbsolutePath())) {
							InputStreamReader characterStream = new InputStreamReader(fileRead, "UTF8");
							int c;
							int where = 1;
							String val1 = "";
							String val2 = "";
							String tmp ="";
							String tmp2 ="";
							// where = 1 collects an index into val1, and where = 2 collects a
							// quantity into val2. A ',' switches to the quantity, and a ';' stores
							// the pair and switches back. Tracing "2,40.0;5,1.0;" sets field 2 to
							// "40.0" and field 5 to "1.0".
							while((c = characterStream.read())!=-1){
								tmp = tmp + (char)c;
								if(tmp.equals(";")) {
									where=1;
									tmp="";
									c=characterStream.read();
									if(!val1.equals("") && !val2.equals("") ) {
										// An index of nbrAliment or more, or a non-numeric one,
										// throws. Only IOException is caught here; the file is
										// closed all the same.
										int v1 = Integer.valueOf(val1);
										this.getTableauTextField(v1).setText(val2);
										val1="";
										val2="";
									}
									tmp2 = tmp2 + (char)c;
									if(tmp2.equals("")) {where = 0;} else tmp2="";
								}else if(tmp.equals(",")) {
									where=2;
									tmp="";
									c=characterStream.read();
								}
								// At a separator the character after it was already read above, so
								// it is added here to the value that now starts.
								if(where==1) {tmp=""; val1=val1+(char)c;}
								if(where==2) {tmp=""; val2=val2+(char)c;}
							}
								// Runs once after the whole file is read, so all loaded quantities
								// end up in one calculation and one meal.
								this.calcule();
								if(this.nbRepasSet<3) this.afficheRepas();
								else if(this.nbRepasSet<5) this.afficheRepas();
							characterStream.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}else { this.msgBox.setText("Repas/Collations complets");}
			});
			
			exit.setOnMouseClicked(e ->{
				primaryStage.close();
			});
			
			// The hidden rectangle r is added last, so it sits above every other node.
			root.getChildren().addAll(this.msgBox,this.ajouter,this.ajouter2,besoin,valide2,this.r1,this.r2,this.r3,this.c1,this.c2,this.rTT,this.resetRepas,save,loadRepas,saveRepas,exit,this.r);
			
			root.heightProperty().addListener(new ChangeListener<Number>() {
				@Override
				public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
						setHeight((double)newValue);
						exit.setLayoutY(height-35);
						save.setLayoutY(exit.getLayoutY());
						saveRepas.setLayoutY(exit.getLayoutY());
						loadRepas.setLayoutY(exit.getLayoutY());
						msgBox.setLayoutY(height/1.1);
						msgBox.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.015) + "pt;");
						for(int i=0;i<5;i++) {
							getTableauLabel(i).setLayoutY(0.104*height);
							getTableauLabel(i).setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0075) + "pt;");
						}
						for(int i=5;i<10;i++) {
							getTableauLabel(i).setLayoutY(0.145*height);
							getTableauLabel(i).setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.015) + "pt;");
						}
						// A local value that shadows the field r. It is the slot-label font size,
						// 0.00733 × (width+height).
						double r = (getWidth()+getHeight())*0.00733;
						r1.setLayoutY(0.277*height + 0.111*height);
						r1.setStyle("-fx-font-size: " + r);
						r2.setLayoutY(0.277*height + 0.111*height);
						r2.setStyle("-fx-font-size: " + r);
						r3.setLayoutY(0.277*height + 0.111*height);
						r3.setStyle("-fx-font-size: " + r);
						c1.setLayoutY(0.277*height + 0.277*height);
						c1.setStyle("-fx-font-size: " + r);
						c2.setLayoutY(0.277*height + 0.277*height);
						c2.setStyle("-fx-font-size: " + r);
						rTT.setLayoutY(0.277*height + 0.194*height);
						rTT.setStyle("-fx-font-size: " + r);

						switchDark.setTranslateY(0.0694*height);
						
						// Below 720 in height and 1280 in width, positions become fractions of the
						// height. For example, Calculer goes to 0.2777 × height.
						if(height <720 && width<1280) {

							exit.setLayoutY(height-0.0486*height);
							save.setLayoutY(exit.getLayoutY());
							saveRepas.setLayoutY(exit.getLayoutY());
							loadRepas.setLayoutY(exit.getLayoutY());
							
							valide.setLayoutY(0.2777*height);
							ajouter.setLayoutY(0.277*height + 0.0410*height);
							ajouter2.setLayoutY(0.277*height + 0.0410*height);
							resetRepas.setLayoutY(0.277*height + 0.0410*height);

							tp.setLayoutY(0.125*height);
							tp.setPrefHeight(0.472*height);

							resetChoice.setLayoutY(0.611*height);
							addAliment.setLayoutY(0.650*height);
							
							double ys = 0.125*height+0.472*height;
							besoin.setLayoutY(ys*1.2);
							valide2.setLayoutY(ys*1.2+0.194*height);

						}if(height <720 && width<1280) {
							// Button fonts scale as 0.0055 × (width+height), which is exactly 11
							// pt at 1280×720, so there is no jump at the threshold.
							exit.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0055) + "pt");
							save.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0055) + "pt");
							saveRepas.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0055) + "pt");
							loadRepas.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0055) + "pt");
							valide.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0055) + "pt");
							ajouter.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0055) + "pt");
							ajouter2.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0055) + "pt");
							resetRepas.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0055) + "pt");
							resetChoice.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0055) + "pt");
							addAliment.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0055) + "pt");
							valide2.setStyle("-fx-font-size: " + ((getWidth()+getHeight())*0.0055) + "pt");
							besoin.setStyle("-fx-font-size: " + r);
						}else if(height>=720 && width>=1280){
							exit.setStyle("-fx-font-size: 11pt");
							save.setStyle("-fx-font-size: 11pt");
							saveRepas.setStyle("-fx-font-size: 11pt");
							loadRepas.setStyle("-fx-font-size: 11pt");
							valide.setStyle("-fx-font-size: 11pt");
							ajouter.setStyle("-fx-font-size: 11pt");
							ajouter2.setStyle("-fx-font-size: 11pt");
							resetRepas.setStyle("-fx-font-size: 11pt");
							resetChoice.setStyle("-fx-font-size: 11pt");
							addAliment.setStyle("-fx-font-size: 11pt");
							valide2.setStyle("-fx-font-size: 11pt");
							besoin.setStyle("-fx-font-size: 14.66");
						}
						// These fixed values are the fractions above evaluated at height 720
						// (0.2777×720 = 199.944, 0.472×720 = 339.84, 0.194×720 = 139.68), so
						// heights above 720 keep the 720 layout.
						if(height >= 720) {
							exit.setLayoutY(height-0.0486*height);
							save.setLayoutY(exit.getLayoutY());
							saveRepas.setLayoutY(exit.getLayoutY());
							loadRepas.setLayoutY(exit.getLayoutY());
							
							valide.setLayoutY(199.944);
							ajouter.setLayoutY(228.96);
							ajouter2.setLayoutY(228.96);
							resetRepas.setLayoutY(228.96);
							
							tp.setLayoutY(90.0);
							tp.setPrefHeight(339.84);
							
							resetChoice.setLayoutY(439.92);
							addAliment.setLayoutY(468.0);
							
							double ys = 429.84;
							besoin.setLayoutY(ys*1.2);
							valide2.setLayoutY(ys*1.2+139.68);
						}
					}
			});
			// Stores the new root width and moves the width-dependent controls. Header and slot
			// labels follow fractions of any width, while buttons and the tab pane follow them
			// only below 1280.
			root.widthProperty().addListener(new ChangeListener<Number>() {
				@Override
				public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
						setWidth((double) newValue);
						exit.setLayoutX(width - 60);
						save.setLayoutX(exit.getLayoutX()-95);
						saveRepas.setLayoutX(save.getLayoutX() - 110);
						loadRepas.setLayoutX(saveRepas.getLayoutX() - 105);

						msgBox.setLayoutX(width/3.2);
						
						// The same spacing as in ajustementAttribut, so a resize matches the
						// layout after Calculer.
						double Xl = 0.390*width;
						for(int i=0;i<5;i++) {
							getTableauLabel(i).setLayoutX(Xl);
							Xl = Xl + 0.078*width;
						}
						Xl = 0.390*width;
						for(int i=5;i<10;i++) {
							getTableauLabel(i).setLayoutX(Xl);
							Xl = Xl + 0.0859*width;
						}

						r1.setLayoutX(0.488*width-0.078*width);
						r2.setLayoutX(0.488*width+0.078*width);
						r3.setLayoutX(0.488*width+0.234*width);
						c1.setLayoutX(0.488*width);
						c2.setLayoutX(0.488*width+0.156*width);
						rTT.setLayoutX(0.488*width+0.390*width);
						
						// Keeps the switch about 4.7 % of the width from the right edge, at x ≈
						// 1220 for width 1280.
						switchDark.setTranslateX(width-0.0468*width);
						
						// 0.078125 × 1280 = 100, the fixed x that besoin has at the default width.
						double xs = 0.078125*width;

						// The two branches cover every width between them, and either one replaces
						// the fixed offsets set above.
						if(width<1280) {

							valide.setLayoutX(0.488*width);

							exit.setLayoutX(width-0.0468*width);
							save.setLayoutX(exit.getLayoutX()-0.07421*width);	
							saveRepas.setLayoutX(save.getLayoutX() - 0.0859*width);
							loadRepas.setLayoutX(saveRepas.getLayoutX() - 0.082*width);
							ajouter.setLayoutX(0.488*width-0.0976*width);
							ajouter2.setLayoutX(0.488*width - 0.019*width );

							resetRepas.setLayoutX(0.488*width+ 0.074*width);
							tp.setLayoutX(0.031*width);
							tp.setPrefWidth(0.296*width);
							resetChoice.setLayoutX(0.117*width);
							addAliment.setLayoutX(0.107*width);
							
							besoin.setLayoutX(xs);
							valide2.setLayoutX(xs+0.0546*width);
						}if(width>=1280) {

							// Fixed values are the fractions evaluated at 1280 (0.488×1280 =
							// 624.64, 0.296×1280 = 378.88), so widths above 1280 keep the 1280
							// layout.
							valide.setLayoutX(624.64);
													
							exit.setLayoutX(width-0.0468*width);
							save.setLayoutX(exit.getLayoutX()-94.9888);	
							saveRepas.setLayoutX(save.getLayoutX() - 109.952);
							loadRepas.setLayoutX(saveRepas.getLayoutX() - 104.96);

							ajouter.setLayoutX(499.712 );
							ajouter2.setLayoutX(600.32 );

							resetRepas.setLayoutX(719.36);
							tp.setLayoutX(39.68);
							tp.setPrefWidth(378.88);
							resetChoice.setLayoutX(149.76);
							addAliment.setLayoutX(136.96);
							
							valide2.setStyle("-fx-font-size: 11pt");
							besoin.setStyle("-fx-font-size: 14.66");

							besoin.setLayoutX(100);
							valide2.setLayoutX(170);
						}
					
				}
			});
			}catch (Exception e)  	{
				e.printStackTrace();
			}
		}
		
		/**
		 * Hands control to JavaFX, which creates a Main instance and calls start on the
		 * application thread.
		 */
		public static void main(String[] args) {
			launch(args);
		}
	}
