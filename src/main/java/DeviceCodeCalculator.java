/**
 * Derives an int from the digits of AppConfig.deviceCode that come before its second dash,
 * AppConfig.key and the two-part key stored in settings, combining them through MathUtil.mix.
 * ActivationScreen.show() treats a result equal to AppConfig.key as activated.
 */
public final class DeviceCodeCalculator {
	public DeviceCodeCalculator() {
	}
	
	public final int computeActivationCode() {
		String scrambled = new String("%**wfhnw743jf8eg");
		char[] decoded = scrambled.toCharArray();
		// Key material (placeholder values)
		long[] keyParts = new long[]{0L, 0L};
		for(int i = 0; i < 16; i++) {
			decoded[i] = ((char)(((int)(((((long)decoded[i])) ^ (keyParts[i >> 3] >> (i & 7) * 8 & 65535))))));
		}
		// Collect the digits of the device code up to its second dash
		StringBuffer digits = new StringBuffer();
		int dashes = 0;
		for(int i = 0; i < AppConfig.deviceCode.length(); i++) {
			char c = AppConfig.deviceCode.charAt(i);
			if(c >= 48 && c <= 57) {
				digits.append(c);
			}
			else {
				if(45 == c) {
					++dashes;
				}
			}
			if(2 == dashes) {
				break;
			}
		}
		// parseInt throws when no digit comes before the second dash, since the buffer is then
		// empty.
		long deviceNumber = ((long)Integer.parseInt(digits.toString())) ^ ((long)AppConfig.key);
		int[] key = AppConfig.settings.getKey();
		// The two stored parts are joined as decimal halves, so {12, 3456} gives 123456.
		long keyNumber = ((long)(key[0] * 10000 + key[1]));
		long mixA = MathUtil.mix(keyParts[0], 1949336803L, 2146253933L) ^ ((long)AppConfig.key);
		long mixB = MathUtil.mix(keyParts[1], 1476651527L, 2146253819L) ^ ((long)AppConfig.key);
		long mixed = MathUtil.mix(keyNumber, mixA, mixB);
		return ((int)(mixed ^ deviceNumber));
	}
}
