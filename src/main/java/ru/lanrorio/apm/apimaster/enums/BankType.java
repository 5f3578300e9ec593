/*
 * Two constants, NEW and DEPRICATED, distinguishing bank kinds.
 */
package ru.lanrorio.apm.apimaster.enums;

public enum BankType {

	NEW,
	DEPRICATED;
	
}
