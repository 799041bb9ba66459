/*
 * Binds the password-change context to PersonalIdentificationNumber and declares no members.
 */
package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;

public interface ChangePinContext extends ChangePasswordContext<PersonalIdentificationNumber> {

}
