/*
 * Builds a fixed map from decoded text keys to integer ranks, with every entry put in the
 * constructor. The static initializer fills two tables once per class load. The int table comes
 * first because the string table's size and every slot it fills are values read from that int
 * table. Each string slot is produced by one of three routines: a digest-keyed cipher, a DES
 * cipher keyed from a truncated digest, or a Base64-then-XOR pass. The constructor then pairs
 * string slots with int-table values. Nine entries are put, with ranks running 22, 22, 22, 20, 18,
 * 16, 14, 11 and 8.
 */
package app.combat.route;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Being a HashMap, a key that comes out null is still stored, and two slots that decode to the
 * same text leave only the later value.
 */
class ItemPriorityTable extends HashMap<String, Integer> {
	
	/**
	 * Set once by the constructor and never reassigned, since it is final.
	 */
	final PriorityItemFinder source;
	
	private static String[] stringTable;

	private static int[] intTable;

	static {
		// This order is required: initStringTable sizes its array and picks its slots from
		// intTable, so running it first would fail on a null intTable.
		initIntTable();
		initStringTable();
	}

	ItemPriorityTable(PriorityItemFinder source) {
		this.source = source;
		
		// intTable[1] is 0x90 ^ 0x86 = 22, so slots 0, 1 and 2 all get the same rank of 22.
		put(stringTable[intTable[0]], intTable[1]);
		put(stringTable[intTable[2]], intTable[1]);
		put(stringTable[intTable[3]], intTable[1]);

		put(stringTable[intTable[4]], intTable[5]);

		put(stringTable[intTable[6]], intTable[7]);

		put(stringTable[intTable[8]], intTable[9]);

		put(stringTable[intTable[10]], intTable[11]);

		put(stringTable[intTable[12]], intTable[13]);

		// intTable[14] is 8, so slot 8 is used both as the key index and as its own value.
		put(stringTable[intTable[14]], intTable[14]);
	}

	private static void initStringTable() {
		// intTable[15] is 9, which gives slots 0 to 8; each slot is written exactly once below.
		stringTable = new String[intTable[15]];
		stringTable[intTable[0]] = decryptDefault("", "");
		stringTable[intTable[2]] = decryptDefault("", "");
		stringTable[intTable[3]] = decryptDes("", "");
		stringTable[intTable[4]] = xorDecode("", "");
		stringTable[intTable[6]] = xorDecode("", "");
		stringTable[intTable[8]] = decryptDes("", "");
		stringTable[intTable[10]] = decryptDes("", "");
		stringTable[intTable[12]] = decryptDes("", "");
		stringTable[intTable[14]] = decryptDefault("", "");
	}

	// Base64-decodes the input, then XORs it with the repeating key.
	private static String xorDecode(String s, String key) {
		// Base64 bytes are read as UTF-8 text, then each char is XORed with the key char at
		// position index % key length. For example, with a 3-char key the fourth char reuses
		// key[0].
		String payload = new String(Base64.getDecoder().decode(s
				.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		// intTable[0] is 0, so the key cycle starts at the key's first char.
		int nthKey = intTable[0];
		char[] xorKey = key.toCharArray();
		for (char ch : payload.toCharArray()) {
			result.append((char) (ch ^ xorKey[nthKey % xorKey.length]));
			nthKey++;
		}
		return String.valueOf(result);
	}

	private static void initIntTable() {
		intTable = new int[16];
		intTable[0] = 0;
		intTable[1] = 0x90 ^ 0x86;
		intTable[2] = " ".length();
		intTable[3] = "  ".length();
		intTable[4] = "   ".length();
		intTable[5] = 20;
		intTable[6] = 4;
		intTable[7] = 18;
		intTable[8] = 5;
		intTable[9] = 16;
		intTable[10] = 6;
		intTable[11] = 14;
		intTable[12] = 7;
		intTable[13] = 11;
		intTable[14] = 8;
		intTable[15] = 9;
	}

	/**
	 * The key bytes are the digest of the UTF-8 key. The Base64 input is decrypted and read back
	 * as UTF-8. On any exception the stack trace is printed and null is returned, so the slot
	 * holds null.
	 */
	private static String decryptDefault(String s, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest
					.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(s
					.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String s, String key) {
		try {
			// DES takes an 8-byte key, and intTable[14] is 8, so the digest is cut to its first 8
			// bytes.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("").digest(key.getBytes(
							StandardCharsets.UTF_8)), intTable[14]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(s
					.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	
}
