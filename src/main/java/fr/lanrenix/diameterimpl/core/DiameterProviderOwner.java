package fr.lanrenix.diameterimpl.core;

/**
 * Owner of a provider.
 */
public interface DiameterProviderOwner
{
}
