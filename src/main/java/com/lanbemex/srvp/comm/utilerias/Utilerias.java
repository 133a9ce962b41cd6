package com.lanbemex.srvp.comm.utilerias;

import com.lanbemex.srvp.comm.returns.Retorno;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Rotinas de texto dos comandos de largura fixa do AS400.
 */
public class Utilerias {

	/**
	 * Como o Mid do Basic: tamanho caracteres a partir da posicao inicio (a primeira e 1). Fora do
	 * texto, ou com texto nulo, devolve o que houver ("" no limite).
	 */
	public static String Mid(final String aValor, final int aInicio, final int aTamanho) {
		// Mid("ABCDEF", 2, 3) gives "BCD". Mid("ABC", 2, 10) gives "BC" because the end is
		// clamped. A start of 0 or past the end gives "".
		if (aValor == null || aInicio < 1 || aInicio > aValor.length() || aTamanho <= 0) {
			return "";
		}
		return aValor.substring(aInicio - 1, Math.min(aValor.length(), aInicio - 1 + aTamanho));
	}

	public static String MidTrim(final String aValor, final int aInicio, final int aTamanho) {
		return Mid(aValor, aInicio, aTamanho).trim();
	}

	/**
	 * Completa a esquerda com o caractere ate o tamanho; um valor mais longo fica como esta.
	 */
	public static String formatLeftCaracter(final String aValor, final int aTamanho, final String aCaracter) {
		// A null value is padded from "", so the result is all fill characters.
		StringBuilder valor = new StringBuilder(aValor == null ? "" : aValor);
		// aCaracter must be exactly one character. An empty one never ends the loop, and a longer
		// one can go past the size.
		while (valor.length() < aTamanho) {
			valor.insert(0, aCaracter);
		}
		return valor.toString();
	}

	/**
	 * Completa a direita com o caractere e corta no tamanho.
	 */
	public static String formatRightCaracter(final String aValor, final int aTamanho, final String aCaracter) {
		StringBuilder valor = new StringBuilder(aValor == null ? "" : aValor);
		while (valor.length() < aTamanho) {
			valor.append(aCaracter);
		}
		// Also cuts a longer value: ("ABCDE", 3, " ") gives "ABC".
		return valor.substring(0, aTamanho);
	}

	public static String formatLeftString(final String aValor, final int aTamanho) {
		return formatLeftCaracter(aValor, aTamanho, " ");
	}

	public static String formatRightString(final String aValor, final int aTamanho) {
		return formatRightCaracter(aValor, aTamanho, " ");
	}

	public static String formatLeftInteger(final Integer aValor, final int aTamanho) {
		// (42, 5) gives "00042"; null gives all zeros.
		return formatLeftCaracter(aValor == null ? "" : aValor.toString(), aTamanho, "0");
	}

	/**
	 * Aplica a mascara: cada '#' recebe o proximo caractere do valor, ex. ("##:##", "1430") da
	 * "14:30".
	 */
	public static String format(final String aMascara, final String aValor) {
		// Value characters beyond the mask are dropped. Mask text after the value runs out is
		// still added: ("##:##", "14") gives "14:".
		if (aValor == null) {
			return null;
		}
		StringBuilder retorno = new StringBuilder();
		int i = 0;
		for (char c : aMascara.toCharArray()) {
			if (c != '#') {
				retorno.append(c);
			} else if (i < aValor.length()) {
				retorno.append(aValor.charAt(i++));
			}
		}
		return retorno.toString();
	}

	public static String convertBooleanToString(final Boolean aValor) {
		// A null Boolean gives "N".
		return aValor != null && aValor ? "S" : "N";
	}

	/**
	 * Ignores case, so "s" is true; null and anything else give false.
	 */
	public static boolean convertBooleanToString(final String aValor) {
		return "S".equalsIgnoreCase(aValor);
	}

	public static String convertBooleanToStringBinario(final Boolean aValor) {
		return aValor != null && aValor ? "1" : "0";
	}

	/**
	 * Codificacao de usuario, senha e programa no comando de login: cada letra e cada digito avancam
	 * tres posicoes no seu alfabeto; os demais caracteres ficam como estao.
	 */
	public static String mangle(final String aValor) {
		// "Ab9" gives "De2": A→D, b→e, 9→2 wrapping at 10. Letters outside A-Z and a-z are
		// unchanged, and a null value throws.
		StringBuilder retorno = new StringBuilder();
		for (char c : aValor.toCharArray()) {
			if (c >= 'A' && c <= 'Z') {
				c = (char) ('A' + (c - 'A' + 3) % 26);
			} else if (c >= 'a' && c <= 'z') {
				c = (char) ('a' + (c - 'a' + 3) % 26);
			} else if (c >= '0' && c <= '9') {
				c = (char) ('0' + (c - '0' + 3) % 10);
			}
			retorno.append(c);
		}
		return retorno.toString();
	}

	/**
	 * Preenche o objeto com a resposta do AS400: para cada campo do enum Retorno, o texto na sua
	 * posicao vai ao setter de mesmo nome, convertido ao tipo do setter. Textos vao como estao;
	 * numeros, datas (yyMMdd) e booleanos (S/N) sem os brancos, e um campo vazio ou que nao
	 * converte deixa o atributo como esta. Campos sem setter sao ignorados.
	 */
	public static void popularObjeto(final Class<? extends Retorno> aRetorno, final Class<?> aClasse, final Object aObjeto,
			final String aValor) {
		// aRetorno must be an enum, or getEnumConstants returns null and the loop throws.
		for (Retorno campo : aRetorno.getEnumConstants()) {
			String nome = "set" + ((Enum<?>) campo).name();
			// campo.getFim() goes in as Mid's length argument.
			String valor = Mid(aValor, campo.getInicio(), campo.getFim());
			Method setter = null;
			// Names match ignoring case. Among one-argument setters a String one wins; otherwise
			// the last one found is kept, and the order of getMethods is not specified.
			for (Method metodo : aClasse.getMethods()) {
				if (metodo.getName().equalsIgnoreCase(nome) && metodo.getParameterTypes().length == 1
						&& (setter == null || metodo.getParameterTypes()[0] == String.class)) {
					setter = metodo;
				}
			}
			if (setter == null) {
				continue;
			}
			try {
				Object convertido = converter(setter.getParameterTypes()[0], valor);
				// null means an empty number or an unsupported type; the attribute keeps its
				// value.
				if (convertido != null) {
					setter.invoke(aObjeto, convertido);
				}
			} catch (Exception e) {
				// campo que nao converte fica como esta
			}
		}
	}

	private static Object converter(final Class<?> aTipo, final String aValor) throws ParseException {
		if (aTipo == String.class) {
			// Texts keep their padding, unlike every other type.
			return aValor;
		}
		String valor = aValor.trim();
		if (valor.isEmpty()) {
			return null;
		}
		if (aTipo == Integer.class || aTipo == int.class) {
			return Integer.valueOf(valor);
		} else if (aTipo == Long.class || aTipo == long.class) {
			return Long.valueOf(valor);
		} else if (aTipo == BigDecimal.class) {
			return new BigDecimal(valor.replace(',', '.'));
		} else if (aTipo == Double.class || aTipo == double.class) {
			return Double.valueOf(valor.replace(',', '.'));
		} else if (aTipo == Boolean.class || aTipo == boolean.class) {
			// Only "S" or "1" is true, and case matters, unlike convertBooleanToString(String).
			return Boolean.valueOf(valor.equals("S") || valor.equals("1"));
		} else if (aTipo == Character.class || aTipo == char.class) {
			// Reads the untrimmed value, so a leading blank gives ' '.
			return Character.valueOf(aValor.charAt(0));
		} else if (aTipo == Date.class) {
			// Two-digit years follow SimpleDateFormat's rule: within 80 years before and 20 after
			// now. The default lenient parsing rolls over an out-of-range month or day instead of
			// failing.
			return new SimpleDateFormat("yyMMdd").parse(valor);
		} else if (aTipo == Calendar.class) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat("yyMMdd").parse(valor));
			return calendar;
		}
		return null;
	}
}
