/*
 * Supplies one fixed set of emoji as a single static array, each entry made from a Unicode code
 * point through Emojicon.fromCodePoint.
 */
package com.dravador.android.app.emoji;

public class People {

	/**
	 * The 59 entries are created once, when the class is first initialized, because the array is a
	 * static field. Their order is the listed one rather than code-point order: it begins 0x1F604,
	 * 0x1F603, 0x1F600. Every value falls in the Unicode Emoticons block, 0x1F600 to 0x1F64F, and
	 * each lies above 0xFFFF, so any Java String holding one of them takes two chars, a surrogate
	 * pair.
	 */
	public static final Emojicon[] DATA = new Emojicon[] {
		Emojicon.fromCodePoint(0x1F604), Emojicon.fromCodePoint(0x1F603), Emojicon.fromCodePoint(0x1F600),
		Emojicon.fromCodePoint(0x1F60A), Emojicon.fromCodePoint(0x1F609),
		Emojicon.fromCodePoint(0x1F60D), Emojicon.fromCodePoint(0x1F618), Emojicon.fromCodePoint(0x1F61A),
		Emojicon.fromCodePoint(0x1F617), Emojicon.fromCodePoint(0x1F619), Emojicon.fromCodePoint(0x1F61C),
		Emojicon.fromCodePoint(0x1F61D), Emojicon.fromCodePoint(0x1F61B), Emojicon.fromCodePoint(0x1F633),
		Emojicon.fromCodePoint(0x1F601), Emojicon.fromCodePoint(0x1F614), Emojicon.fromCodePoint(0x1F60C),
		Emojicon.fromCodePoint(0x1F612), Emojicon.fromCodePoint(0x1F61E), Emojicon.fromCodePoint(0x1F623),
		Emojicon.fromCodePoint(0x1F622), Emojicon.fromCodePoint(0x1F602), Emojicon.fromCodePoint(0x1F62D),
		Emojicon.fromCodePoint(0x1F62A), Emojicon.fromCodePoint(0x1F625), Emojicon.fromCodePoint(0x1F630),
		Emojicon.fromCodePoint(0x1F605), Emojicon.fromCodePoint(0x1F613), Emojicon.fromCodePoint(0x1F629),
		Emojicon.fromCodePoint(0x1F62B), Emojicon.fromCodePoint(0x1F628), Emojicon.fromCodePoint(0x1F631),
		Emojicon.fromCodePoint(0x1F620), Emojicon.fromCodePoint(0x1F621), Emojicon.fromCodePoint(0x1F624),
		Emojicon.fromCodePoint(0x1F616), Emojicon.fromCodePoint(0x1F606), Emojicon.fromCodePoint(0x1F60B),
		Emojicon.fromCodePoint(0x1F637), Emojicon.fromCodePoint(0x1F60E), Emojicon.fromCodePoint(0x1F634),
		Emojicon.fromCodePoint(0x1F635), Emojicon.fromCodePoint(0x1F632), Emojicon.fromCodePoint(0x1F61F),
		Emojicon.fromCodePoint(0x1F626), Emojicon.fromCodePoint(0x1F627), Emojicon.fromCodePoint(0x1F608),
		Emojicon.fromCodePoint(0x1F62E), Emojicon.fromCodePoint(0x1F62C), Emojicon.fromCodePoint(0x1F610),
		Emojicon.fromCodePoint(0x1F615), Emojicon.fromCodePoint(0x1F62F), Emojicon.fromCodePoint(0x1F636),
		Emojicon.fromCodePoint(0x1F607), Emojicon.fromCodePoint(0x1F60F), Emojicon.fromCodePoint(0x1F611),
		Emojicon.fromCodePoint(0x1F638), Emojicon.fromCodePoint(0x1F640), Emojicon.fromCodePoint(0x1F639)
    };
}
