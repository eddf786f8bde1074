/*
 * Plain holder of twelve public SingletonFactory slots, entry0 through entry11; the empty
 * constructor leaves every slot null until a caller assigns it.
 */
package app.di;

public final class ProviderHolder {

	public SingletonFactory entry0;

	public SingletonFactory entry1;

	public SingletonFactory entry2;

	public SingletonFactory entry3;

	public SingletonFactory entry4;

	public SingletonFactory entry5;

	public SingletonFactory entry6;

	public SingletonFactory entry7;

	public SingletonFactory entry8;

	public SingletonFactory entry9;

	public SingletonFactory entry10;

	public SingletonFactory entry11;

	public ProviderHolder() {
	}
}
