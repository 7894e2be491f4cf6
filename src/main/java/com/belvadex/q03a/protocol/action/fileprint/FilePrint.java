/*
 * Downloads a remote document over HTTP or HTTPS and sends it to the platform print service. print
 * builds the document URL from the decoded parameters and the configured servlet path. It rejects
 * hosts or paths outside the configured limits, applies the proxy when enabled, and calls
 * obtenerDocumento. That method writes the response body to a fixed temporary file and records it
 * in Q03AData, which imprimirDocumento then reads. Settings are read from properties once, when
 * the class loads, and every failure is logged and rethrown to the caller.
 */
package com.belvadex.q03a.protocol.action.fileprint;

import com.belvadex.q03a.protocol.Q03AData;
import com.belvadex.q03a.protocol.utils.Constantes;
import com.belvadex.q03a.protocol.utils.PropertiesReaderUtils;
import com.belvadex.q03a.protocol.utils.SslUtils;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FilePrint {
	
	
	/*********************
	 SINGLETON CONTENT
	 *********************/

	private final static FilePrint INSTANCE = new FilePrint();
	
	/*********************
	 SINGLETON CONTENT - END
	 *********************/
	
	private static final boolean PROXY_ENABLED = PropertiesReaderUtils.getInstance().getPropertyAsBoolean("proxy.enabled");
	private static final String PROXY_HOST = PropertiesReaderUtils.getInstance().getPropertyAsString("proxy.host");
	private static final Integer PROXY_PORT = PropertiesReaderUtils.getInstance().getPropertyAsInteger("proxy.port");
	private static final String PROXY_SCHEME = PropertiesReaderUtils.getInstance().getPropertyAsString("proxy.scheme");
	private static final String URL_DOWNLOAD_SERVLET = PropertiesReaderUtils.getInstance().getPropertyAsString("url.download.servlet");
	/**
	 * The comma-separated host list is trimmed and lowercased, and whitespace around each comma is
	 * ignored, so " A.org , b.org" becomes ["a.org", "b.org"]. A null property becomes an empty
	 * string, which yields a single empty entry.
	 */
	private static final List<String> HOSTS_PERMITIDOS = Arrays.asList(Objects.toString(PropertiesReaderUtils.getInstance().getPropertyAsString("hosts.permitidos"), "").trim().toLowerCase().split("\\s*,\\s*"));
	private static final Logger logger = LogManager.getLogger(FilePrint.class.getName());
	
	
	public static FilePrint getInstance() {
		return INSTANCE;
	}

	
	/**
	 * Builds a new request config whose only setting is the proxy. PROXY_PORT is unboxed here, so
	 * a null port throws NullPointerException; this method is only called when PROXY_ENABLED is
	 * true.
	 */
	private static RequestConfig getProxyConfig() {
	
		HttpHost proxyHost = new HttpHost(PROXY_HOST, PROXY_PORT, PROXY_SCHEME);
		return RequestConfig.custom().setProxy(proxyHost).build();
	
	}
	
	
	public void print(FilePrintActionParameters actionParameters) throws Exception {
	
		try {

			System.out.println("Extrayendo los parametros...");
			logger.info("Extrayendo los parametros recibidos...");
			String protocolo = actionParameters.getProtocolo();
			String host = actionParameters.getHost();
			String url = actionParameters.getFilePath();
			String carpetaDocumento = actionParameters.getNombreCarpeta();
			String nombreDocumento = actionParameters.getNombreArchivo();
			
			// Only the exact flag "h" selects plain HTTP. Any other value, null included, selects
			// HTTPS.
			if ("h".equals(protocolo)) {
				protocolo = "http";
			} 
			else {
				protocolo = "https";
			}
			
			System.out.println("Protocolo: " + protocolo);
			logger.info("Protocolo: " + protocolo);
			System.out.println("Host: " + host);
			logger.info("Host: " + host);
			System.out.println("Url: " + url);
			logger.info("Url: " + url);
			System.out.println("carpetaDocumento: " + carpetaDocumento);
			logger.info("carpetaDocumento: " + carpetaDocumento);
			System.out.println("nombreDocumento: " + nombreDocumento);
			logger.info("nombreDocumento: " + nombreDocumento);
			
			String urlDocumento = protocolo + "://" + host + "/" + URL_DOWNLOAD_SERVLET + url + carpetaDocumento + "/" + nombreDocumento;
				
			// The client is closed once the download finishes, before printing. Printing needs
			// only the file recorded in Q03AData.
			try (CloseableHttpClient closeableHttpClient = prepararClienteHTTP()) {
				// HttpGet parses the string as a URI and throws IllegalArgumentException for
				// invalid syntax, for example unescaped spaces.
				HttpGet httpGet = crearUrlServicio(urlDocumento);
				URI uriDocumento = httpGet.getURI();
				// The check runs on the parsed URI, before the proxy is set and before any request
				// is sent. The host must be in the allowed list; a null host becomes the text
				// "null". The path must start with "/<servlet>/", and any ".." segment is refused.
				if (!HOSTS_PERMITIDOS.contains(String.valueOf(uriDocumento.getHost()).toLowerCase()) || !uriDocumento.getPath().startsWith("/" + URL_DOWNLOAD_SERVLET + "/")
						|| Arrays.asList(uriDocumento.getPath().split("/")).contains("..")) {
					throw new IllegalArgumentException("Host o ruta del documento no permitidos: " + urlDocumento);
				}
				httpGet = configurarProxy(httpGet);
				
				obtenerDocumento(closeableHttpClient, httpGet);
			}
			imprimirDocumento();
			
		} 
		catch (Exception e) {
			System.out.println("ERROR ENCONTRADO: " + e.getMessage());
			logger.error("ERROR ENCONTRADO: " + e.getMessage());
			// The exception is rethrown so the caller in main can show the error window.
			throw e;
		}
	
	}

	
	public CloseableHttpClient prepararClienteHTTP() throws Exception {
	
		try {
			System.out.println("Preparando el cliente HTTP...");
			logger.info("Preparando el cliente HTTP...");
			// Each call builds a new client with the SSL context from SslUtils, and the caller is
			// responsible for closing it.
			return HttpClients.custom().setSSLContext(SslUtils.prepareSsl(true)).build();
		} 
		catch (Exception e) {
			System.out.println("ERROR ENCONTRADO: " + e.getMessage());
			logger.error("ERROR ENCONTRADO: " + e.getMessage());
			throw e;
		}
	
	}

	
	public HttpGet crearUrlServicio(String url) {
	
		System.out.println("Creando la URL del documento a imprimir...");
		logger.info("Creando la URL del documento a imprimir...");
		return new HttpGet(url);
	
	}

	
	/**
	 * The request is modified in place and returned. When the proxy is disabled it is returned
	 * unchanged.
	 */
	public HttpGet configurarProxy(HttpGet httpGet) {
		
		System.out.println("Configurando el Proxy...");
		logger.info("Configurando el Proxy...");
		if (PROXY_ENABLED) {
			httpGet.setConfig(getProxyConfig());
		}
		
		return httpGet;
	
	}

	
	/**
	 * Any status other than 200 throws IllegalStateException carrying the code and reason, for
	 * example "404 -> Not Found". On 200 the document is saved and recorded for printing.
	 */
	public void obtenerDocumento(CloseableHttpClient closeableHttpClient, HttpGet httpGet) throws IOException {
	
		System.out.println("Ejecutando la llamada HTTP...");
		logger.info("Ejecutando la llamada HTTP...");
		try (CloseableHttpResponse closeableHttpResponse = closeableHttpClient.execute(httpGet)) {
			System.out.println("Testeando la llamada HTTP...");
			logger.info("Testeando la llamada HTTP...");
			StatusLine statusLine = closeableHttpResponse.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			String reasonPhrase = statusLine.getReasonPhrase();
			
			if (HttpStatus.SC_OK != statusCode) {
				System.out.println("HTTP ERROR: " + statusCode + " -> " + reasonPhrase);
				logger.error("HTTP ERROR: " + statusCode + " -> " + reasonPhrase);
				throw new IllegalStateException(statusCode + " -> " + reasonPhrase);
			} 
			else if (HttpStatus.SC_OK == statusCode) {
				System.out.println("Preparando el documento recibido...");
				logger.info("Preparando el documento recibido...");
				// The whole response body is read into memory before it is written to disk.
				byte[] documento = IOUtils.toByteArray(closeableHttpResponse.getEntity().getContent());
				// Every download goes to the same path, Constantes.USER_PATH_TEMP, and overwrites
				// any previous file there.
				File archivoTemporal = new File(Constantes.USER_PATH_TEMP);
				FileOutputStream fos = new FileOutputStream(archivoTemporal);
				fos.write(documento);
				fos.flush();
				fos.close();
				// The file is recorded only after it has been written and closed, so
				// imprimirDocumento prints the complete document.
				Q03AData.getInstance().setArchivo(archivoTemporal);
			}
			
		} 
		catch (ClientProtocolException e) {
			System.out.println("ERROR ENCONTRADO: " + e.getMessage());
			logger.error("ERROR ENCONTRADO: " + e.getMessage());
			throw e;
		} 
		catch (IOException e) {
			System.out.println("ERROR ENCONTRADO: " + e.getMessage());
			logger.error("ERROR ENCONTRADO: " + e.getMessage());
			throw e;
		}
	
	}

	
	/**
	 * Prints the file most recently stored in Q03AData. Without a prior successful
	 * obtenerDocumento, that value may be null, and Desktop.print throws NullPointerException for
	 * a null file.
	 */
	public void imprimirDocumento() throws Exception {
        
        try {
			
        	System.out.println("Imprimiendo el documento...");
        	logger.info("Imprimiendo el documento...");
        	Desktop desktop = null;
        	// Desktop is unsupported in headless environments and on some platforms; both cases
        	// end in the UnsupportedOperationException below.
        	if (Desktop.isDesktopSupported()) {
        		desktop = Desktop.getDesktop();
        	}
        	else {
        		throw new UnsupportedOperationException("El escritorio no esta soportado en esta plataforma");
        	}
        	// Desktop.print hands the file to the print command the platform associates with its
        	// type.
        	desktop.print(Q03AData.getInstance().getArchivo());
        	
        	logger.info("Eliminando archivos...");
        	
        	
        	logger.info("Saliendo...");
        	
        	
        } 
        catch (UnsupportedOperationException | IOException e) {
			System.out.println("ERROR ENCONTRADO: " + e.getMessage());
			logger.error("ERROR ENCONTRADO: " + e.getMessage());
			throw e;
		} 
        catch (Exception e) {
			System.out.println("ERROR ENCONTRADO: " + e.getMessage());
			logger.error("ERROR ENCONTRADO: " + e.getMessage());
			throw e;
		}
        
    }
	
	
}
