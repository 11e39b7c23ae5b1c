/*
 * Sets and clears per-type unsubscribe flags in an int mask: unsubscribe sets a constant's flag,
 * subscribe clears it, and other flags are left unchanged.
 */
package com.norvivel.services.utils;

public class UnsubscribeMask
{
	public static enum Bits {
		Daily,			// bit 0x01
		CT				// bit 0x02
    }
	
	public static int unsubscribe(int current, Bits bit) {
		// The mask value comes from the ordinal, so Daily (ordinal 0) gives 1 and CT (ordinal 1)
		// gives 2.
		int bitnum = bit.ordinal()+1;
		current |= bitnum;
		
		return current;
	}
	
	public static int subscribe(int current, Bits bit) {
		int bitnum = bit.ordinal()+1;
		current &= ~bitnum;
		
		return current;
	}
	
	public static void main(String[] args)
	{
		// The mask goes 0, 1, 3, 2, then back to 0.
		int val = 0;
		val = unsubscribe(val, Bits.Daily);
		val = unsubscribe(val, Bits.CT);
		val = subscribe(val, Bits.Daily);
		val = subscribe(val, Bits.CT);
	}
}
