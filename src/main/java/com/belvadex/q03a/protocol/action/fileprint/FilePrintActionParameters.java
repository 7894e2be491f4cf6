/*
 * Holds the parts of a filePrint request: the protocol flag, host and path kept in
 * ActionParameters, plus the folder and file names. The array constructor takes the segments
 * produced by splitting the q03a URI; index 0 is the action name and is skipped. Index 1 is used
 * as is, and indexes 2 to 5 are Base64-decoded. The other constructor takes values that are
 * already plain.
 */
package com.belvadex.q03a.protocol.action.fileprint;

import com.belvadex.q03a.protocol.action.ActionParameters;

import org.apache.commons.codec.binary.Base64;

/**
 * Clase que almacena los parámetros de una acción de impresión de fichero remoto.
 */
public class FilePrintActionParameters extends ActionParameters {

	private String nombreCarpeta;
	private String nombreArchivo;


	public FilePrintActionParameters() {
		super();
	}

	/**
	 * Fewer than six elements throws ArrayIndexOutOfBoundsException. Decoded bytes become text in
	 * the platform default charset, so the segment "L2Ev" yields the path "/a/".
	 */
	public FilePrintActionParameters(String[] elementos) {
		super();
		setProtocolo(elementos[1]);
		setHost(new String(Base64.decodeBase64(elementos[2])));
		setFilePath(new String(Base64.decodeBase64(elementos[3])));
		nombreCarpeta = new String(Base64.decodeBase64(elementos[4]));
		nombreArchivo = new String(Base64.decodeBase64(elementos[5]));
	}


	/**
	 * Stores the values unchanged, without any Base64 decoding.
	 */
	public FilePrintActionParameters(String protocolo, String host, String filePath, String carpeta, String archivo) {

		super();
		setProtocolo(protocolo);
		setHost(host);
		setFilePath(filePath);
		nombreCarpeta = carpeta;
		nombreArchivo = archivo;
	}

	public String getNombreCarpeta() {
		return nombreCarpeta;
	}

	public void setNombreCarpeta(String carpeta) {
		nombreCarpeta = carpeta;
	}

	public String getNombreArchivo() {
		return nombreArchivo;
	}

	public void setNombreArchivo(String archivo) {
		nombreArchivo = archivo;
	}

}
