/*
 * Sustituto (stand-in) del servlet de descargas de la aplicación web, que aquí no se puede tener.
 * Sirve los archivos bajo <carpeta> en 127.0.0.1:<puerto>: GET /descargas/informes/2026/doc.pdf
 * envía <carpeta>/descargas/informes/2026/doc.pdf con 200, o 404 si ese archivo no existe.
 * Uso: java stubs/ServletDescargas.java <carpeta> <puerto>
 */

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ServletDescargas {

	public static void main(String[] args) throws Exception {
		Path carpeta = Path.of(args[0]).toAbsolutePath().normalize();
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
		servidor.createContext("/", intercambio -> {
			Path archivo = carpeta.resolve(intercambio.getRequestURI().getPath().substring(1)).normalize();
			boolean existe = Files.isRegularFile(archivo);
			System.out.println(intercambio.getRequestMethod() + " " + intercambio.getRequestURI() + " -> " + (existe ? 200 : 404));
			if (existe) {
				byte[] contenido = Files.readAllBytes(archivo);
				intercambio.sendResponseHeaders(200, contenido.length);
				intercambio.getResponseBody().write(contenido);
			}
			else {
				intercambio.sendResponseHeaders(404, -1);
			}
			intercambio.close();
		});
		servidor.start();
		System.out.println("Servlet de descargas en http://127.0.0.1:" + args[1] + "/ sirviendo " + carpeta);
	}

}
