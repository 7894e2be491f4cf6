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

	public FilePrintActionParameters(String[] elementos) {
		super();
		setProtocolo(elementos[1]);
		byte[] host = Base64.decodeBase64(elementos[2]);
		setHost(new String(host));
		byte[] filePath = Base64.decodeBase64(elementos[3]);
		setFilePath(new String(filePath));
		byte[] carpeta = Base64.decodeBase64(elementos[4]);
		nombreCarpeta = new String(carpeta);
		byte[] archivo = Base64.decodeBase64(elementos[5]);
		nombreArchivo = new String(archivo);
	}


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
