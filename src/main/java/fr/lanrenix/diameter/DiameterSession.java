package fr.lanrenix.diameter;

/**
 * A Diameter session, as the stack hands it to a listener's send hook.
 */
public class DiameterSession
{
}
