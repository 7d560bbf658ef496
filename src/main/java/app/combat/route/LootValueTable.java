/*
 * Builds a fixed map of 23 decoded text keys to integer values, filled in the constructor. The
 * static block first fills the int table and then the string table, because the string table's
 * length and slot numbers are int-table entries. Each key comes from one of three decoders: a
 * digest-keyed cipher, DES with a digest truncated to 8 bytes, or Base64 followed by a
 * repeating-key XOR. The values range from Integer.MAX_VALUE down to 1, and several keys share the
 * same value.
 */
package app.combat.route;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class LootValueTable extends HashMap<String, Integer>
{

	/**
	 * The key bytes are a digest of the UTF-8 key. The Base64-decoded input is decrypted and the
	 * result read as UTF-8. Any failure is printed and null is returned, which would put a null
	 * key into the map.
	 */
	private static String decryptDigestKeyed(String cipherText, String key)
	{
		try
		{
			String digestAlgo = "";

			MessageDigest digest = MessageDigest.getInstance(digestAlgo);
			byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			String keyAlgo = "";
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, keyAlgo);
			String transformation = "";
			javax.crypto.Cipher cipher = Cipher.getInstance(transformation);
			// intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(intConstants[3], secretKey);
			byte[] decoded = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
			String plain = new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
			return plain;


		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * A plain strict comparison, used as the loop condition in xorDecode.
	 */
	private static boolean isLessThan(int intA, int intB)
	{
		return intA < intB;
	}

	/**
	 * Filled by init0 and read by every other static member, including the decoders, for mode, key
	 * length and indices.
	 */
	private static int[] intConstants;
	// Decoded map keys
	private static String[] stringTable;

	static
	{
		// init0 must run first: initStringTable reads intConstants[35] for the array length and
		// other entries for its slot numbers.
		init0();
		initStringTable();
	}

	private static void initStringTable()
	{
		// intConstants[35] is 23, so there are slots 0 to 22, and each one is assigned exactly
		// once below.
		stringTable = new String[intConstants[35]];
		stringTable[intConstants[0]] = decryptDigestKeyed("", "");
		stringTable[intConstants[2]] = decryptDigestKeyed("", "");
		stringTable[intConstants[3]] = decryptDigestKeyed("", "");
		stringTable[intConstants[4]] = xorDecode("", "");
		stringTable[intConstants[5]] = decryptDigestKeyed("", "");
		stringTable[intConstants[7]] = xorDecode("", "");
		stringTable[intConstants[8]] = decryptDigestKeyed("", "");
		stringTable[intConstants[9]] = decryptDigestKeyed("", "");
		stringTable[intConstants[10]] = decryptDigestKeyed("", "");
		stringTable[intConstants[12]] = decryptDigestKeyed("", "");
		stringTable[intConstants[14]] = xorDecode("", "");
		stringTable[intConstants[16]] = decryptDesKeyed("", "");
		stringTable[intConstants[18]] = xorDecode("", "");
		stringTable[intConstants[20]] = decryptDigestKeyed("", "");
		stringTable[intConstants[22]] = xorDecode("", "");
		stringTable[intConstants[24]] = decryptDesKeyed("", "");
		stringTable[intConstants[25]] = xorDecode("", "");
		stringTable[intConstants[26]] = xorDecode("", "");
		stringTable[intConstants[27]] = decryptDigestKeyed("", "");
		stringTable[intConstants[28]] = decryptDesKeyed("", "");
		stringTable[intConstants[30]] = decryptDigestKeyed("", "");
		stringTable[intConstants[31]] = xorDecode("", "");
		stringTable[intConstants[33]] = decryptDigestKeyed("", "");
	}

	private static void init0()
	{
		intConstants = new int[36];
		intConstants[0] = 0;
		// -1 & Integer.MAX_VALUE clears only the sign bit, giving Integer.MAX_VALUE.
		intConstants[1] = -1 & Integer.MAX_VALUE;
		intConstants[2] = 1;
		intConstants[3] = 2;
		intConstants[4] = 3;
		intConstants[5] = 4;
		intConstants[6] = Integer.MAX_VALUE - 1;
		intConstants[7] = 5;
		intConstants[8] = 6;
		intConstants[9] = 7;
		intConstants[10] = 8;
		intConstants[11] = 118000;
		intConstants[12] = 9;
		intConstants[13] = 99000;
		intConstants[14] = 10;
		intConstants[15] = 9999999;
		intConstants[16] = 11;
		intConstants[17] = 9999998;
		intConstants[18] = 12;
		intConstants[19] = 9999997;
		intConstants[20] = 13;
		intConstants[21] = 9999996;
		intConstants[22] = 14;
		intConstants[23] = 100000;
		intConstants[24] = 15;
		intConstants[25] = 16;
		intConstants[26] = 17;
		intConstants[27] = 18;
		intConstants[28] = 19;
		intConstants[29] = 130000;
		intConstants[30] = 20;
		intConstants[31] = 21;
		intConstants[32] = 117000;
		intConstants[33] = 22;
		intConstants[34] = 20000;
		intConstants[35] = 23;
	}

	private static String decryptDesKeyed(String cipherText, String key)
	{
		try
		{
			String digestAlgo = "";

			MessageDigest digest = MessageDigest.getInstance(digestAlgo);
			byte[] keyDigest = digest.digest(key.getBytes(StandardCharsets.UTF_8));

			// intConstants[10] is 8, so the digest is truncated to the 8-byte length a DES key
			// needs.
			byte[] desKeyBytes = Arrays.copyOf(keyDigest, intConstants[10]);
			String desAlgo = "DES";

			SecretKeySpec desKey = new SecretKeySpec(desKeyBytes, desAlgo);
			String desAlgoLabel = "DES";

			javax.crypto.Cipher cipher = Cipher.getInstance(desAlgoLabel);
			cipher.init(intConstants[3], desKey);
			byte[] decoded = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
			String plain = new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
			return plain;


		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	LootValueTable()
	{
		// Slots 0 to 3 map to Integer.MAX_VALUE, and slots 4 to 6 map to one less than that.
		put(stringTable[intConstants[0]], intConstants[1]);
		put(stringTable[intConstants[2]], intConstants[1]);
		put(stringTable[intConstants[3]], intConstants[1]);
		put(stringTable[intConstants[4]], intConstants[1]);
		put(stringTable[intConstants[5]], intConstants[6]);
		put(stringTable[intConstants[7]], intConstants[6]);
		put(stringTable[intConstants[8]], intConstants[6]);
		// intConstants[2] is 1, the smallest value in the table.
		put(stringTable[intConstants[9]], intConstants[2]);
		put(stringTable[intConstants[10]], intConstants[11]);
		put(stringTable[intConstants[12]], intConstants[13]);
		// Slots 10 to 13 get 9999999 down to 9999996, so each is one below the one before it.
		put(stringTable[intConstants[14]], intConstants[15]);
		put(stringTable[intConstants[16]], intConstants[17]);
		put(stringTable[intConstants[18]], intConstants[19]);
		put(stringTable[intConstants[20]], intConstants[21]);
		// Slots 14 through 18 all share 100000 from intConstants[23].
		put(stringTable[intConstants[22]], intConstants[23]);
		put(stringTable[intConstants[24]], intConstants[23]);
		put(stringTable[intConstants[25]], intConstants[23]);
		put(stringTable[intConstants[26]], intConstants[23]);
		put(stringTable[intConstants[27]], intConstants[23]);
		// Slots 19 and 20 share 130000. Slot 21 gets 117000 and slot 22 gets 20000.
		put(stringTable[intConstants[28]], intConstants[29]);
		put(stringTable[intConstants[30]], intConstants[29]);
		put(stringTable[intConstants[31]], intConstants[32]);
		put(stringTable[intConstants[33]], intConstants[34]);
	}

	private static String xorDecode(String cipherText, String key)
	{
		// The Base64 bytes are read as UTF-8 before XOR, so the XOR works on chars, not raw bytes.
		String decoded = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder sb = new StringBuilder();

		char[] keyChars = key.toCharArray();

		int idx = intConstants[0];

		char[] decodedChars = decoded.toCharArray();

		int decodedLen = decodedChars.length;

		int i = intConstants[0];

		// Walks the decoded chars by index. The key index idx moves in step with i, so char i uses
		// keyChars[i % key length].
		while (isLessThan(i, decodedLen))
		{
			char c = decodedChars[i];

			sb.append((char) (c ^ keyChars[idx % keyChars.length]));
			"".length();
			idx++;
			i++;
			"".length();
			if (null != null)
				return null;
		}
		return String.valueOf(sb);
	}
}
