/*
 * Stores translated strings in a Hashtable under one Integer key that packs a primary language, a
 * sublanguage and a message number, and reads them back through a chain of fallbacks. The language
 * constants are combined into ids whose lowest 10 bits hold the language and whose higher bits
 * hold the sublanguage, the same layout the constructor splits when it reads the current id from
 * bCAD.getLanguageID(). The two-argument putString writes with the static put language, and the
 * one-argument getString reads with the static get language. Those static fields are shared by
 * every instance, so the most recently constructed table sets the read language for all of them.
 */
import java.util.Hashtable;

/**
 * A hash table of translated strings, keyed by language, sublanguage and
 * message number. Lookups fall back to the default sublanguage and then to
 * English when no translation is stored.
 */
public class StringTable extends Hashtable {
	/* The various primary languages. */
	final static int LANG_NEUTRAL = 0x00;
	/**
	 * Primary language codes, each kept in the lowest 10 bits of a combined id and of a table key,
	 * so every value must stay below 1024.
	 */
	final static int LANG_AFRIKAANS = 0x36;
	final static int LANG_ALBANIAN = 0x1c;
	final static int LANG_ARABIC = 0x01;
	final static int LANG_BASQUE = 0x2d;
	final static int LANG_BELARUSIAN = 0x23;
	final static int LANG_BULGARIAN = 0x02;
	final static int LANG_CATALAN = 0x03;
	final static int LANG_CHINESE = 0x04;
	final static int LANG_CROATIAN = 0x1a;
	final static int LANG_CZECH = 0x05;
	final static int LANG_DANISH = 0x06;
	final static int LANG_DUTCH = 0x13;
	final static int LANG_ENGLISH = 0x09;
	final static int LANG_ESTONIAN = 0x25;
	final static int LANG_FAEROESE = 0x38;
	final static int LANG_FARSI = 0x29;
	final static int LANG_FINNISH = 0x0b;
	final static int LANG_FRENCH = 0x0c;
	final static int LANG_GERMAN = 0x07;
	final static int LANG_GREEK = 0x08;
	final static int LANG_HEBREW = 0x0d;
	final static int LANG_HUNGARIAN = 0x0e;
	final static int LANG_ICELANDIC = 0x0f;
	final static int LANG_INDONESIAN = 0x21;
	final static int LANG_ITALIAN = 0x10;
	final static int LANG_JAPANESE = 0x11;
	final static int LANG_KOREAN = 0x12;
	final static int LANG_LATVIAN = 0x26;
	final static int LANG_LITHUANIAN = 0x27;
	final static int LANG_NORWEGIAN = 0x14;
	final static int LANG_POLISH = 0x15;
	final static int LANG_PORTUGUESE = 0x16;
	final static int LANG_ROMANIAN = 0x18;
	final static int LANG_RUSSIAN = 0x19;
	/**
	 * Because the codes coincide, langIDs builds the Serbian ids from LANG_CROATIAN and tells them
	 * apart from Croatian only by SUBLANG_SERBIAN_LATIN or SUBLANG_SERBIAN_CYRILLIC.
	 */
	final static int LANG_SERBIAN = 0x1a; //same as croatian
	final static int LANG_SLOVAK = 0x1b;
	final static int LANG_SLOVENIAN = 0x24;
	final static int LANG_SPANISH = 0x0a;
	final static int LANG_SWEDISH = 0x1d;
	final static int LANG_THAI = 0x1e;
	final static int LANG_TURKISH = 0x1f;
	final static int LANG_UKRAINIAN = 0x22;
	final static int LANG_VIETNAMESE = 0x2a;

	/*
	 * The various secondary languages. Sub-languages are stored above the
	 * lowest 10 bits: (LANG_ENGLISH | (SUBLANG_ENGLISH_BELIZE << 10))
	 */
	final static int SUBLANG_DEFAULT = 0x01; // default sublanguage

	/**
	 * Sublanguage codes restart at 0x01 for each primary language, so a code has meaning only when
	 * paired with its language; in a key it sits from bit 10 upward and must stay below 64 to keep
	 * clear of the message number at bit 16.
	 */
	final static int SUBLANG_ARABIC_SAUDI_ARABIA = 0x01;

	final static int SUBLANG_ARABIC_IRAQ = 0x02;

	final static int SUBLANG_ARABIC_EGYPT = 0x03;

	final static int SUBLANG_ARABIC_LIBYA = 0x04;

	final static int SUBLANG_ARABIC_ALGERIA = 0x05;

	final static int SUBLANG_ARABIC_MOROCCO = 0x06;

	final static int SUBLANG_ARABIC_TUNISIA = 0x07;

	final static int SUBLANG_ARABIC_OMAN = 0x08;

	final static int SUBLANG_ARABIC_YEMEN = 0x09;

	final static int SUBLANG_ARABIC_SYRIA = 0x0a;

	final static int SUBLANG_ARABIC_JORDAN = 0x0b;

	final static int SUBLANG_ARABIC_LEBANON = 0x0c;

	final static int SUBLANG_ARABIC_KUWAIT = 0x0d;

	final static int SUBLANG_ARABIC_UAE = 0x0e;

	final static int SUBLANG_ARABIC_BAHRAIN = 0x0f;

	final static int SUBLANG_ARABIC_QATAR = 0x10;

	final static int SUBLANG_CHINESE_TRADITIONAL = 0x01;

	final static int SUBLANG_CHINESE_SIMPLIFIED = 0x02;

	final static int SUBLANG_CHINESE_HONGKONG = 0x03;

	final static int SUBLANG_CHINESE_SINGAPORE = 0x04;

	final static int SUBLANG_DUTCH = 0x01;

	final static int SUBLANG_DUTCH_BELGIAN = 0x02;

	final static int SUBLANG_ENGLISH_US = 0x01;

	final static int SUBLANG_ENGLISH_UK = 0x02;

	final static int SUBLANG_ENGLISH_AUS = 0x03;

	final static int SUBLANG_ENGLISH_CAN = 0x04;

	final static int SUBLANG_ENGLISH_NZ = 0x05;

	final static int SUBLANG_ENGLISH_EIRE = 0x06;

	final static int SUBLANG_ENGLISH_SOUTH_AFRICA = 0x07;

	final static int SUBLANG_ENGLISH_JAMAICA = 0x08;

	final static int SUBLANG_ENGLISH_CARIBBEAN = 0x09;

	final static int SUBLANG_ENGLISH_BELIZE = 0x0a;

	final static int SUBLANG_ENGLISH_TRINIDAD = 0x0b;

	final static int SUBLANG_FRENCH = 0x01;

	final static int SUBLANG_FRENCH_BELGIAN = 0x02;

	final static int SUBLANG_FRENCH_CANADIAN = 0x03;

	final static int SUBLANG_FRENCH_SWISS = 0x04;

	final static int SUBLANG_FRENCH_LUXEMBOURG = 0x05;

	final static int SUBLANG_GERMAN = 0x01;

	final static int SUBLANG_GERMAN_SWISS = 0x02;

	final static int SUBLANG_GERMAN_AUSTRIAN = 0x03;

	final static int SUBLANG_GERMAN_LUXEMBOURG = 0x04;
	final static int SUBLANG_GERMAN_LIECHTENSTEIN = 0x05;

	final static int SUBLANG_ITALIAN = 0x01;

	final static int SUBLANG_ITALIAN_SWISS = 0x02;

	final static int SUBLANG_KOREAN = 0x01;

	final static int SUBLANG_KOREAN_JOHAB = 0x02;

	final static int SUBLANG_NORWEGIAN_BOKMAL = 0x01;

	final static int SUBLANG_NORWEGIAN_NYNORSK = 0x02;

	/**
	 * The plain Portuguese code is 0x02 while Brazilian is 0x01, so the SUBLANG_DEFAULT fallback
	 * in getString reaches Brazilian Portuguese entries for this language.
	 */
	final static int SUBLANG_PORTUGUESE = 0x02;

	final static int SUBLANG_PORTUGUESE_BRAZILIAN = 0x01;

	final static int SUBLANG_SERBIAN_LATIN = 0x02;

	final static int SUBLANG_SERBIAN_CYRILLIC = 0x03;

	final static int SUBLANG_SPANISH = 0x01;

	final static int SUBLANG_SPANISH_MEXICAN = 0x02;

	final static int SUBLANG_SPANISH_MODERN = 0x03;

	final static int SUBLANG_SPANISH_GUATEMALA = 0x04;

	final static int SUBLANG_SPANISH_COSTA_RICA = 0x05;

	final static int SUBLANG_SPANISH_PANAMA = 0x06;

	final static int SUBLANG_SPANISH_DOMINICAN_REPUBLIC = 0x07;

	final static int SUBLANG_SPANISH_VENEZUELA = 0x08;

	final static int SUBLANG_SPANISH_COLOMBIA = 0x09;

	final static int SUBLANG_SPANISH_PERU = 0x0a;

	final static int SUBLANG_SPANISH_ARGENTINA = 0x0b;

	final static int SUBLANG_SPANISH_ECUADOR = 0x0c;

	final static int SUBLANG_SPANISH_CHILE = 0x0d;

	final static int SUBLANG_SPANISH_URUGUAY = 0x0e;

	final static int SUBLANG_SPANISH_PARAGUAY = 0x0f;

	final static int SUBLANG_SPANISH_BOLIVIA = 0x10;

	final static int SUBLANG_SPANISH_EL_SALVADOR = 0x11;

	final static int SUBLANG_SPANISH_HONDURAS = 0x12;

	final static int SUBLANG_SPANISH_NICARAGUA = 0x13;

	final static int SUBLANG_SPANISH_PUERTO_RICO = 0x14;

	final static int SUBLANG_SWEDISH = 0x01;

	final static int SUBLANG_SWEDISH_FINLAND = 0x02;

	/**
	 * Builds a combined id with the default sublanguage, for example LANG_GERMAN 0x07 gives 0x07 |
	 * (0x01 << 10) = 0x407.
	 */
	private static int langOnlyId(int x) {
		return x | (SUBLANG_DEFAULT << 10);
	}

	/**
	 * Builds a combined id from a language and a sublanguage, for example LANG_GERMAN with
	 * SUBLANG_GERMAN_SWISS gives 0x07 | (0x02 << 10) = 0x807; the OR keeps both parts recoverable
	 * only while the language is below 1024.
	 */
	private static int langSubId(int x,int y) {
		return x | (y << 10);
	}

	/**
	 * Combined ids in the layout the constructor decodes: languages with a single entry come from
	 * langOnlyId, the rest appear once per sublanguage; the array is filled during class
	 * initialization, which is why both helpers are static.
	 */
	protected static final int langIDs[] = {
		langOnlyId(LANG_BELARUSIAN),
		langOnlyId(LANG_VIETNAMESE),
		langOnlyId(LANG_AFRIKAANS),
		langOnlyId(LANG_ALBANIAN),
		langOnlyId(LANG_BASQUE),
		langOnlyId(LANG_BULGARIAN),
		langOnlyId(LANG_CATALAN),
		langOnlyId(LANG_CROATIAN),
		langOnlyId(LANG_CZECH),
		langOnlyId(LANG_DANISH),
		langOnlyId(LANG_ESTONIAN),
		langOnlyId(LANG_FAEROESE),
		langOnlyId(LANG_FARSI),
		langOnlyId(LANG_FINNISH),
		langOnlyId(LANG_GREEK),
		langOnlyId(LANG_HEBREW),
		langOnlyId(LANG_HUNGARIAN),
		langOnlyId(LANG_ICELANDIC),
		langOnlyId(LANG_INDONESIAN),
		langOnlyId(LANG_JAPANESE),
		langOnlyId(LANG_LATVIAN),
		langOnlyId(LANG_LITHUANIAN),
		langOnlyId(LANG_POLISH),
		langOnlyId(LANG_ROMANIAN),
		langOnlyId(LANG_RUSSIAN),
		langOnlyId(LANG_SLOVAK),
		langOnlyId(LANG_SLOVENIAN),
		langOnlyId(LANG_THAI),
		langOnlyId(LANG_TURKISH),
		langOnlyId(LANG_UKRAINIAN),
		langSubId(LANG_CROATIAN,SUBLANG_SERBIAN_LATIN),
		langSubId(LANG_CROATIAN,SUBLANG_SERBIAN_CYRILLIC),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_SAUDI_ARABIA),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_IRAQ),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_EGYPT),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_LIBYA),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_ALGERIA),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_MOROCCO),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_TUNISIA),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_OMAN),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_YEMEN),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_SYRIA),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_JORDAN),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_LEBANON),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_KUWAIT),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_UAE),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_BAHRAIN),
		langSubId(LANG_ARABIC,SUBLANG_ARABIC_QATAR),
		langSubId(LANG_CHINESE,SUBLANG_CHINESE_TRADITIONAL),
		langSubId(LANG_CHINESE,SUBLANG_CHINESE_SIMPLIFIED),
		langSubId(LANG_CHINESE,SUBLANG_CHINESE_HONGKONG),
		langSubId(LANG_CHINESE,SUBLANG_CHINESE_SINGAPORE),
		langSubId(LANG_DUTCH,SUBLANG_DUTCH),
		langSubId(LANG_DUTCH,SUBLANG_DUTCH_BELGIAN),
		langSubId(LANG_ENGLISH,SUBLANG_ENGLISH_US),
		langSubId(LANG_ENGLISH,SUBLANG_ENGLISH_UK),
		langSubId(LANG_ENGLISH,SUBLANG_ENGLISH_AUS),
		langSubId(LANG_ENGLISH,SUBLANG_ENGLISH_CAN),
		langSubId(LANG_ENGLISH,SUBLANG_ENGLISH_NZ),
		langSubId(LANG_ENGLISH,SUBLANG_ENGLISH_EIRE),
		langSubId(LANG_ENGLISH,SUBLANG_ENGLISH_JAMAICA),
		langSubId(LANG_ENGLISH,SUBLANG_ENGLISH_SOUTH_AFRICA),
		langSubId(LANG_ENGLISH,SUBLANG_ENGLISH_CARIBBEAN),
		langSubId(LANG_ENGLISH,SUBLANG_ENGLISH_BELIZE),
		langSubId(LANG_ENGLISH,SUBLANG_ENGLISH_TRINIDAD),
		langSubId(LANG_FRENCH,SUBLANG_FRENCH),
		langSubId(LANG_FRENCH,SUBLANG_FRENCH_BELGIAN),
		langSubId(LANG_FRENCH,SUBLANG_FRENCH_CANADIAN),
		langSubId(LANG_FRENCH,SUBLANG_FRENCH_SWISS),
		langSubId(LANG_FRENCH,SUBLANG_FRENCH_LUXEMBOURG),
		langSubId(LANG_GERMAN,SUBLANG_GERMAN),
		langSubId(LANG_GERMAN,SUBLANG_GERMAN_SWISS),
		langSubId(LANG_GERMAN,SUBLANG_GERMAN_AUSTRIAN),
		langSubId(LANG_GERMAN,SUBLANG_GERMAN_LUXEMBOURG),
		langSubId(LANG_GERMAN,SUBLANG_GERMAN_LIECHTENSTEIN),
		langSubId(LANG_ITALIAN,SUBLANG_ITALIAN),
		langSubId(LANG_ITALIAN,SUBLANG_ITALIAN_SWISS),
		langSubId(LANG_KOREAN,SUBLANG_KOREAN),
		langSubId(LANG_KOREAN,SUBLANG_KOREAN_JOHAB),
		langSubId(LANG_NORWEGIAN,SUBLANG_NORWEGIAN_BOKMAL),
		langSubId(LANG_NORWEGIAN,SUBLANG_NORWEGIAN_NYNORSK),
		langSubId(LANG_PORTUGUESE,SUBLANG_PORTUGUESE),
		langSubId(LANG_PORTUGUESE,SUBLANG_PORTUGUESE_BRAZILIAN),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_MEXICAN),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_MODERN),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_GUATEMALA),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_COSTA_RICA),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_PANAMA),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_DOMINICAN_REPUBLIC),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_VENEZUELA),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_COLOMBIA),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_PERU),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_ARGENTINA),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_ECUADOR),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_CHILE),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_URUGUAY),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_PARAGUAY),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_BOLIVIA),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_EL_SALVADOR),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_HONDURAS),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_NICARAGUA),
		langSubId(LANG_SPANISH,SUBLANG_SPANISH_PUERTO_RICO),
		langSubId(LANG_SWEDISH,SUBLANG_SWEDISH),
		langSubId(LANG_SWEDISH,SUBLANG_SWEDISH_FINLAND),
	};

	/**
	 * Language and sublanguage used by the two-argument putString; they start as English with the
	 * default sublanguage and, being static, are shared by every table.
	 */
	static int putLang = LANG_ENGLISH;
	static int putSubLang = SUBLANG_DEFAULT;
	/**
	 * Language and sublanguage used by the one-argument getString; each constructor call
	 * overwrites both for all instances.
	 */
	static int getLang = LANG_ENGLISH;
	static int getSubLang = SUBLANG_DEFAULT;

	public StringTable() {
		// The id keeps the language in bits 0 to 9 and the sublanguage above, so 0x0809 splits
		// into language 0x09 and sublanguage 0x02, which is SUBLANG_ENGLISH_UK.
		int i = bCAD.getLanguageID();
		getLang = (i & 1023); // lowest 10 bits
		// The shift is arithmetic, so a negative id would yield a negative sublanguage.
		getSubLang = (i >> 10); // remaining bits
	}

	/**
	 * Store a string into the language table.
	 *
	 * @param lang
	 *            language code
	 * @param sublang
	 *            sublanguage code
	 * @param msNum
	 *            message number
	 * @param name
	 *            string
	 */
	void putString(int lang, int sublang, int msNum, String name) {
		// The language occupies bits 0 to 9, the sublanguage starts at bit 10 and the message
		// number at bit 16, and XOR acts as OR while these fields do not overlap; English 0x09
		// with sublanguage 0x01 and message 5 gives 0x400 ^ 0x09 ^ 0x50000 = 0x50409; a second put
		// with the same three values replaces the earlier string.
		put(new Integer((sublang << 10) ^ lang ^ (msNum << 16)), name);
	}

	/**
	 * Stores under putLang and putSubLang, which are English and the default sublanguage unless
	 * those static fields are reassigned.
	 */
	void putString(int msNum, String name) {
		putString(putLang, putSubLang, msNum, name);
	}

	/**
	 * See if we have a translation for this string.
	 */
	String getString(int lang, int sublang, int msNum) {
		String res;
		// First tries an exact match on all three parts, using the same key layout as putString.
		res = (String) get(new Integer((sublang << 10) ^ lang ^ (msNum << 16)));
		// For example, a missing Swiss German entry (0x07, 0x02) falls back to the key with
		// sublanguage 0x01, which is plain German.
		if (res == null) // try the default sublanguage next
			res = (String) get(new Integer((SUBLANG_DEFAULT << 10) ^ lang
					^ (msNum << 16)));
		// This key equals the one putString builds for English with sublanguage 0x01, which is
		// also the value of SUBLANG_ENGLISH_US.
		if (res == null)
			// try US English next
			res = (String) get(new Integer((LANG_ENGLISH | (SUBLANG_DEFAULT << 10))
					^ (msNum << 16)));
		// Language 0 is LANG_NEUTRAL, so this key holds only the sublanguage bits and the message
		// number.
		if (res == null)
			// try neutral language with the default sublanguage next
			res = (String) get(new Integer((SUBLANG_DEFAULT << 10) ^ (msNum << 16)));
		// Returns the literal text <null> instead of a null reference, so this method never
		// returns null and a missing message appears as visible text.
		if (res == null)
			return "<null>"; // not found
		else
			return res;
	}

	/**
	 * Reads in the language stored by the most recent constructor call, through the same fallback
	 * chain.
	 */
	String getString(int msNum) {
		return getString(getLang, getSubLang, msNum);
	}

}
