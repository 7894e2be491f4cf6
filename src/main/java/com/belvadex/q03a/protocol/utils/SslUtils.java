package com.belvadex.q03a.protocol.utils;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.TrustAllStrategy;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.ssl.SSLContexts;

/**
 * Clase que prepara el contexto SSL del cliente HTTP.
 */
public class SslUtils {

	/**
	 * @param aceptarTodos true para aceptar cualquier certificado del servidor (también autofirmado),
	 *        false para usar la confianza por defecto de la JVM.
	 */
	public static SSLContext prepareSsl(boolean aceptarTodos) throws GeneralSecurityException {
		// TrustAllStrategy accepts any server certificate chain, including a self-signed one.
		if (aceptarTodos) {
			return SSLContextBuilder.create().loadTrustMaterial(TrustAllStrategy.INSTANCE).build();
		}
		// This is the default context, which uses the trust store of the JVM.
		return SSLContexts.createDefault();
	}

}
