/*
 * Exposes a provider's stack and the listener that receives its events.
 */
package fr.lanrenix.diameter;

/**
 * Provider of a Diameter application on a stack.
 */
public interface DiameterProvider
{

	public Object getDiameterStack();

	public DiameterListener getDiameterListener();

}
