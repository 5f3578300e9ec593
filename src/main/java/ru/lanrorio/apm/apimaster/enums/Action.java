/*
 * Three constants: withdraw, deposit, and withdraw all.
 */
package ru.lanrorio.apm.apimaster.enums;

public enum Action {

	WITHDRAW,
	DEPOSIT,
	WITHDRAW_ALL;
	
}
