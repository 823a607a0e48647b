/*
 * decrypt undoes encrypt for the same key, because the same key char is XORed at each position.
 * Trailing text shorter than four hex digits is ignored by decrypt.
 */
package com.dalvarel;

/**
 * Symmetric cipher of the licence files and records: each char is XORed with the key's chars in
 * turn and written as four hex digits, so the result is one ASCII line.
 */
public final class CipherUtil {
	private String key;

	public CipherUtil(String key) {
		this.key = key;
	}

	public final String encrypt(String text) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			// Example: 'A' (0x41) with key char 'k' (0x6B) gives 0x2A. OR 0x10000 makes it 1002a,
			// and dropping the first digit leaves 002A, so every char is exactly four digits.
			String hex = Integer.toHexString((text.charAt(i) ^ key.charAt(i % key.length())) | 0x10000);
			sb.append(hex.substring(1).toUpperCase());
		}
		return sb.toString();
	}

	public final String decrypt(String text) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i + 4 <= text.length(); i += 4) {
			int c = Integer.parseInt(text.substring(i, i + 4), 16);
			sb.append((char) (c ^ key.charAt((i / 4) % key.length())));
		}
		return sb.toString();
	}
}
