package com.cyvevex.digipass.managers;

/**
 * Where the application keeps the DIGIPASS data elements by name ("sv" static, "dv" dynamic):
 * update() reads them in, write() saves them. Failures are thrown as VDS_StorageException.
 */
public interface IVDS_Storage {

	void update();

	void write();

	byte[] getBytes(String name);

	void setBytes(String name, byte[] value);
}
