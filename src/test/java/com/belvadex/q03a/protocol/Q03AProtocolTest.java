/*
 * Runs the file-print action against HTTP and HTTPS servers started on free loopback ports,
 * checking that the downloaded bytes match what was served, that a 404 surfaces as an exception,
 * that a disallowed host is rejected, and that an unknown action opens the error window with its
 * trace. Each server is kept in a field so the cleanup after each test stops it.
 */
package com.belvadex.q03a.protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvadex.q03a.protocol.action.fileprint.FilePrint;
import com.belvadex.q03a.protocol.action.fileprint.FilePrintActionParameters;
import com.belvadex.q03a.protocol.utils.Constantes;
import com.belvadex.q03a.protocol.utils.PropertiesReaderUtils;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.TextArea;
import javafx.stage.Window;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Q03AProtocolTest {

	private static final byte[] DOCUMENTO = "%PDF-1.4 documento de prueba".getBytes(StandardCharsets.UTF_8);

	private HttpServer servidor;

	@AfterEach
	void pararServidor() {
		if (servidor != null) {
			servidor.stop(0);
		}
	}

	/** Sirve el documento en la ruta del servlet y pide por un enlace q03a:// el archivo dado, como main. */
	private void imprimir(HttpServer servidor, String protocolo, String archivo) throws Exception {
		// Stored before starting so pararServidor stops it even when printing throws.
		this.servidor = servidor;
		String servlet = PropertiesReaderUtils.getInstance().getPropertyAsString("url.download.servlet");
		// Only this path is served, so any other file name gets a 404 from the server.
		servidor.createContext("/" + servlet + "/informes/2026/doc.pdf", intercambio -> {
			intercambio.sendResponseHeaders(200, DOCUMENTO.length);
			intercambio.getResponseBody().write(DOCUMENTO);
			intercambio.close();
		});
		servidor.start();
		String enlace = "q03a://filePrint/" + protocolo;
		// The host with its port, the folder, the year and the file name are each
		// Base64url-encoded and appended as path segments after the action and protocol code.
		for (String campo : new String[] { "127.0.0.1:" + servidor.getAddress().getPort(), "/informes/", "2026", archivo }) {
			enlace += "/" + Base64.getUrlEncoder().encodeToString(campo.getBytes(StandardCharsets.UTF_8));
		}
		// Drops the scheme and splits on slashes: elementos[0] is filePrint, then the protocol
		// code and the four encoded fields.
		String[] elementos = enlace.split("q03a://")[1].split("/");
		try {
			FilePrint.getInstance().print(new FilePrintActionParameters(elementos));
		}
		catch (UnsupportedOperationException sinAccionImprimir) {
			// el escritorio de Linux no ofrece la accion PRINT: el documento ya esta descargado
		}
	}

	private void comprobarDescarga(HttpServer servidor, String protocolo) throws Exception {
		File temporal = new File(Constantes.USER_PATH_TEMP);
		temporal.delete();
		imprimir(servidor, protocolo, "doc.pdf");
		assertArrayEquals(DOCUMENTO, Files.readAllBytes(Q03AData.getInstance().getArchivo().toPath()));
	}

	@Test
	void filePrintPorHttpDescargaElDocumento() throws Exception {
		comprobarDescarga(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), "h");
	}

	@Test
	void filePrintPorHttpsAceptaCertificadoAutofirmado(@TempDir Path carpeta) throws Exception {
		String almacen = carpeta.resolve("servidor.p12").toString();
		char[] clave = "clave123".toCharArray();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "servidor",
				"-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-validity", "1",
				"-storetype", "PKCS12", "-keystore", almacen, "-storepass", new String(clave)).inheritIO().start();
		assertTrue(keytool.waitFor(60, TimeUnit.SECONDS) && keytool.exitValue() == 0);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream is = new FileInputStream(almacen)) {
			ks.load(is, clave);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, clave);
		SSLContext ssl = SSLContext.getInstance("TLS");
		// Null trust managers and random source take the defaults; the server only needs its key,
		// and the download succeeds only if the client accepts the self-signed certificate.
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer servidor = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.setHttpsConfigurator(new HttpsConfigurator(ssl));
		comprobarDescarga(servidor, "s");
	}

	@Test
	void filePrintDeUnDocumentoQueNoExisteFallaCon404() throws Exception {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The request for an unserved file gets a 404, which must come back inside an
		// IllegalStateException message.
		IllegalStateException e = assertThrows(IllegalStateException.class, () -> imprimir(servidor, "h", "no-existe.pdf"));
		assertTrue(e.getMessage().contains("404"), e.getMessage());
	}

	@Test
	void filePrintRechazaUnHostNoPermitido() {
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> FilePrint.getInstance()
				.print(new FilePrintActionParameters("h", "documentos.example", "/informes/", "2026", "doc.pdf")));
		assertTrue(e.getMessage().contains("no permitidos"), e.getMessage());
	}

	@Test
	void accionDesconocidaAbreLaVentanaDeError() throws Exception {
		// main runs on its own thread so the test can poll the open windows meanwhile;
		// InterruptedException is the only checked exception it declares.
		Thread principal = new Thread(() -> {
			try {
				Q03AProtocol.main(new String[] { "q03a://noExiste/x" });
			}
			catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		principal.start();
		String texto = null;
		// Polls up to 300 times at 100 ms, about 30 seconds, until some window holds a text area.
		for (int i = 0; i < 300 && texto == null; i++) {
			Thread.sleep(100);
			CompletableFuture<String> encontrado = new CompletableFuture<>();
			try {
				// Window lookups run on the FX thread; runLater throws IllegalStateException until
				// the toolkit has started, and those rounds are skipped.
				Platform.runLater(() -> encontrado.complete(Window.getWindows().stream()
						.map(w -> w.getScene().lookup(".text-area"))
						.filter(TextArea.class::isInstance).map(t -> ((TextArea) t).getText()).findFirst().orElse(null)));
			}
			catch (IllegalStateException toolkitSinIniciar) {
				continue;
			}
			texto = encontrado.get(10, TimeUnit.SECONDS);
		}
		// Shuts the toolkit down so main can return, then waits up to 10 s for its thread.
		Platform.exit();
		principal.join(10000);
		// The trace must start with the exception class and contain the "Traza de error:" header
		// and a main frame.
		assertTrue(texto != null && texto.startsWith("java.lang.IllegalArgumentException")
				&& texto.contains("Traza de error:") && texto.contains("Q03AProtocol.main"), String.valueOf(texto));
	}

}
