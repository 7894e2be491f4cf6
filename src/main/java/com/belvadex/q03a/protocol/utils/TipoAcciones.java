package com.belvadex.q03a.protocol.utils;

/**
 * Clase que agrupa los tipos de acciones que puede solicitar un enlace q03a://.
 */
public class TipoAcciones {

	public enum TipoAccion {
		filePrint
	}

}
