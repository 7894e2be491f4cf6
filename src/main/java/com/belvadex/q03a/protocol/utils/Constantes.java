package com.belvadex.q03a.protocol.utils;

import java.io.File;

/**
 * Clase que almacena las constantes de la aplicación.
 */
public class Constantes {

	/** Archivo temporal en el que se guarda el documento descargado antes de imprimirlo. */
	public static final String USER_PATH_TEMP = new File(System.getProperty("java.io.tmpdir"), "q03a_documento.pdf").getPath();

}
