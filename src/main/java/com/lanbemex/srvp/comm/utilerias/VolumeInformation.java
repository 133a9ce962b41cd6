package com.lanbemex.srvp.comm.utilerias;

import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Numero de serie do volume da estacao, enviado no login para identificar a maquina.
 */
public class VolumeInformation {

	/**
	 * Nove digitos: o numero de serie do volume quando o sistema o informa (Windows), senao um
	 * numero estavel derivado do nome do volume.
	 */
	public static String getVolumeSerialNumber() {
		long serial = 0;
		try {
			// The volume holding the working directory identifies the machine.
			FileStore volume = Files.getFileStore(Paths.get(System.getProperty("user.dir")));
			try {
				// The "volume:vsn" attribute exists only on Windows; elsewhere it throws and the
				// fallback below runs.
				serial = ((Number) volume.getAttribute("volume:vsn")).longValue();
			} catch (UnsupportedOperationException | IllegalArgumentException e) {
				// String.hashCode is fixed by the language, so the same name and type give the
				// same number on every run.
				serial = (volume.name() + volume.type()).hashCode();
			}
		} catch (IOException e) {
			// When the volume cannot be read, the result is "000000000".
			serial = 0;
		}
		// Keeps the last nine digits and pads on the left: 1234 gives "000001234".
		return Utilerias.formatLeftCaracter(String.valueOf(Math.abs(serial) % 1000000000L), 9, "0");
	}
}
