package com.belvadex.q03a.protocol;

import java.io.File;

/**
 * Clase que almacena los datos compartidos de la ejecución, como el archivo descargado.
 */
public class Q03AData {

	/*********************
	 SINGLETON CONTENT
	 *********************/
	
	private final static Q03AData INSTANCE = new Q03AData();
	
	/*********************
	 SINGLETON CONTENT
	 *********************/
	
	
	private File archivo;
	
	
	public static Q03AData getInstance() {
		return INSTANCE;
	}
	
	public File getArchivo() {
		return archivo;
	}

	/**
	 * Set by FilePrint.obtenerDocumento only after a 200 response is written; imprimirDocumento
	 * prints whatever file is held here.
	 */
	public void setArchivo(File archivo) {
		this.archivo = archivo;
	}
	
}
