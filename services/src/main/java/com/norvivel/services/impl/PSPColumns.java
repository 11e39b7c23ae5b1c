/*
 * Declares column names: TOPIC, PSPID, PSPPIC, then six TS/TITLE/PIC groups numbered 1 to 6.
 */
package com.norvivel.services.impl;

public enum PSPColumns {
	TOPIC,PSPID,PSPPIC,
	TS1,TITLE1,PIC1,
	TS2,TITLE2,PIC2,
	TS3,TITLE3,PIC3,
	TS4,TITLE4,PIC4,
	TS5,TITLE5,PIC5,
	TS6,TITLE6,PIC6
}
