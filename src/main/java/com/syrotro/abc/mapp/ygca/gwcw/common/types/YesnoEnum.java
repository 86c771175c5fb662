/*
 * Two-valued yes/no flag; isYes is true only for YES.
 */
package com.syrotro.abc.mapp.ygca.gwcw.common.types;

public enum YesnoEnum {
	YES, NO;

	public boolean isYes() {
		return this == YES;
	}
}
