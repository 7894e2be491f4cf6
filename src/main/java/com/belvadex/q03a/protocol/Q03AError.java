package com.belvadex.q03a.protocol;

/**
 * Clase que encapsula cualquier error que se produzca por una causa de tipo técnico.
 */
public class Q03AError {

	/*********************
	 SINGLETON CONTENT
	 *********************/

	private final static Q03AError INSTANCE = new Q03AError();
	
	/*********************
	 SINGLETON CONTENT
	 *********************/
	
	private Exception e;
	
	
	public static Q03AError getInstance() {
		return INSTANCE;
	}
	
	public Exception getException() {
		return e;
	}
	
	public void setException(Exception e) {
		this.e = e;
	}

	
	/**
	 * Builds the exception text followed by one tab-indented line per stack frame. Throws
	 * NullPointerException if no exception has been set yet.
	 */
	public String getTrazaError() {
		
		String trazaError = e.toString();
		trazaError += "\nTraza de error: ";
		StackTraceElement[] stackTraceElementArray = e.getStackTrace();
		for (StackTraceElement stackTraceElement : stackTraceElementArray) {
			trazaError += "\n\t" + stackTraceElement.toString();
		}
		
		return trazaError;
	}
	
}
