/*
 * Shows a JavaFX window saying the document was sent to the printer and asking the user to check
 * the printout; its single button only closes the window.
 */
package com.belvadex.q03a.protocol.views.starters;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * Ventana que pide al usuario que verifique la impresión del documento.
 */
public class VerificarImpresionStarter extends Application {

	@Override
	public void start(Stage stage) {
		Label mensaje = new Label("El documento se ha enviado a la impresora.\nPor favor, verifique que se ha impreso correctamente.");
		Button aceptar = new Button("Aceptar");
		aceptar.setOnAction(evento -> stage.close());
		VBox raiz = new VBox(10, mensaje, aceptar);
		raiz.setPadding(new Insets(10));
		stage.setTitle("Q03A Protocol - Verificar impresión");
		// With no size given, the scene takes the preferred size of the label and button.
		stage.setScene(new Scene(raiz));
		stage.show();
	}

}
