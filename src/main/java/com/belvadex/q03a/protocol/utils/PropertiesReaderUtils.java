/*
 * Loads q03a-protocol.properties from the classpath once, as the class initializes, into one
 * shared instance, then answers lookups as strings, booleans or integers, with each typed getter
 * built on the string lookup.
 */
package com.belvadex.q03a.protocol.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Clase que lee la configuración de la aplicación (q03a-protocol.properties en el classpath).
 */
public class PropertiesReaderUtils {

	/*********************
	 SINGLETON CONTENT
	 *********************/

	private final static PropertiesReaderUtils INSTANCE = new PropertiesReaderUtils();

	/*********************
	 SINGLETON CONTENT
	 *********************/

	private static final String ARCHIVO_PROPIEDADES = "q03a-protocol.properties";

	private final Properties propiedades = new Properties();


	private PropertiesReaderUtils() {
		try (InputStream is = PropertiesReaderUtils.class.getClassLoader().getResourceAsStream(ARCHIVO_PROPIEDADES)) {
			if (is == null) {
				// A missing resource makes class initialization fail, so no instance exists with
				// an empty configuration.
				throw new IllegalStateException("No se encuentra el archivo de configuracion " + ARCHIVO_PROPIEDADES);
			}
			propiedades.load(is);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static PropertiesReaderUtils getInstance() {
		return INSTANCE;
	}

	public String getPropertyAsString(String clave) {
		return propiedades.getProperty(clave);
	}

	public boolean getPropertyAsBoolean(String clave) {
		// A missing key gives null, which parseBoolean reads as false; only "true" in any letter
		// case gives true.
		return Boolean.parseBoolean(getPropertyAsString(clave));
	}

	public Integer getPropertyAsInteger(String clave) {
		String valor = getPropertyAsString(clave);
		// Null or blank values give null instead of failing; " 8 " becomes 8, while a non-numeric
		// value throws NumberFormatException.
		return (valor == null || valor.isBlank()) ? null : Integer.valueOf(valor.trim());
	}

}
