package com.belvadex.q03a.protocol;

import com.belvadex.q03a.protocol.action.fileprint.FilePrint;
import com.belvadex.q03a.protocol.action.fileprint.FilePrintActionParameters;
import com.belvadex.q03a.protocol.utils.TipoAcciones;
import com.belvadex.q03a.protocol.views.starters.ErrorStarter;
import com.belvadex.q03a.protocol.views.starters.VerificarImpresionStarter;

import javafx.application.Application;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Q03AProtocol {
	
	private static final Logger logger = LogManager.getLogger(FilePrint.class);
	
    public static void main(String[] args) throws InterruptedException {
    	
    	try {
    		
    		logger.info("Obteniendo los parametros recibidos...");
    		// A missing argument throws ArrayIndexOutOfBoundsException, which the RuntimeException
    		// handler turns into the error window.
    		String argumentos = args[0];
    		argumentos = argumentos.split("q03a://")[1];
    		String[] elementos = argumentos.split("/");
    		
    		logger.info("Obteniendo el tipo de accion a realizar...");
    		// valueOf matches the enum constant name exactly, including case, and throws
    		// IllegalArgumentException for an unknown action.
    		TipoAcciones.TipoAccion tipoAccion = TipoAcciones.TipoAccion.valueOf(elementos[0]);
    		logger.info("Accion solicitada... " + tipoAccion);
    		
            switch (tipoAccion) {
                
               case filePrint:
                    /*
                     * Formato de la acción filePrint:
                     * filePrint/<protocolo>/<host>/<ruta>/<carpeta>/<archivo>
                     * (host, ruta, carpeta y archivo en Base64)
                     */
	              	logger.info("Guardando los datos recibidos en un objeto...");
	            	FilePrintActionParameters accion = new FilePrintActionParameters(elementos);
	          
	            	FilePrint.getInstance().print(accion);
	                // This line is reached only if print returned without throwing.
	                // Application.launch blocks until the JavaFX application exits.
	                Application.launch(VerificarImpresionStarter.class);
                    break;
                
               // Other action values do nothing, and no window is opened.
               default:
                break;
            }
      
    	} 
    	catch (RuntimeException re) {
    		//interfaz de error
    		Q03AError.getInstance().setException(re);
    		logger.error("ERROR: " + re);
    		logger.error(Q03AError.getInstance().getTrazaError());
    		// The exception was stored in Q03AError just before, so it is available through that
    		// singleton while the error window runs.
    		Application.launch(ErrorStarter.class);
    	} 
    	catch (Exception e) {
    		Q03AError.getInstance().setException(e);
    		logger.error("ERROR: " + e);
    		logger.error(Q03AError.getInstance().getTrazaError());
    		Application.launch(ErrorStarter.class);
    	}
    	
    }
    
}
