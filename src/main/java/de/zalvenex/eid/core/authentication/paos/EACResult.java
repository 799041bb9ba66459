/*
 * Pairs the contexts produced by the EAC1 and EAC2 steps of one authentication run.
 */
package de.zalvenex.eid.core.authentication.paos;

import de.zalvenex.eid.core.authentication.paos.steps.EAC1Step;
import de.zalvenex.eid.core.authentication.paos.steps.EAC2Step;

public interface EACResult {

	EAC1Step.EAC1Context getEAC1Context();

	EAC2Step.EAC2Context getEAC2Context();
}
