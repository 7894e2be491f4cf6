/*
 * Builds a JavaFX window with a fixed error message above a read-only text area filled with the
 * trace held by the shared Q03AError instance, and a button that closes the window.
 */
package com.belvadex.q03a.protocol.views.starters;

import com.belvadex.q03a.protocol.Q03AError;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * Ventana que muestra el error producido y su traza.
 */
public class ErrorStarter extends Application {

	@Override
	public void start(Stage stage) {
		Label mensaje = new Label("Se ha producido un error al procesar la solicitud.");
		// The trace is read once, as the window starts, so later changes to it are not shown.
		TextArea traza = new TextArea(Q03AError.getInstance().getTrazaError());
		traza.setEditable(false);
		Button cerrar = new Button("Cerrar");
		cerrar.setOnAction(evento -> stage.close());
		VBox raiz = new VBox(10, mensaje, traza, cerrar);
		// Lets the text area take all extra height when the 700x400 window is resized.
		VBox.setVgrow(traza, Priority.ALWAYS);
		raiz.setPadding(new Insets(10));
		stage.setTitle("Q03A Protocol - Error");
		stage.setScene(new Scene(raiz, 700, 400));
		stage.show();
	}

}
