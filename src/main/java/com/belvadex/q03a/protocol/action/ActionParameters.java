/*
 * Holds three mutable string fields, protocol, host and file path, each read and written only
 * through its own getter and setter; nothing validates or defaults them, so unset fields stay
 * null.
 */
package com.belvadex.q03a.protocol.action;

/**
 * Clase que almacena los parámetros comunes a todas las acciones.
 */
public class ActionParameters {

	private String protocolo;
	private String host;
	private String filePath;


	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

}
