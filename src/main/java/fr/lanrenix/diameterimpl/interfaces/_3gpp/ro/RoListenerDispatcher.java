/*
 * Routes Diameter events from the stack to the one application listener field that its constructor
 * set. Credit-control, re-auth and abort-session messages are unpacked into plain values and
 * passed to typed callbacks. If a required AVP is missing or has an unexpected type, the
 * DiameterException is caught and the raw event goes to the same listener's processEvent. Other
 * commands and non-message events are forwarded raw. isUnknownPeerAuthorized, sendHook and
 * getAlternateRoute simply delegate. The static initializer builds STRINGS before LOG, and every
 * method relies on both being ready.
 */
package fr.lanrenix.diameterimpl.interfaces._3gpp.ro;

import fr.lanrenix.diameter.DiameterAVP;
import fr.lanrenix.diameter.DiameterEvent;
import fr.lanrenix.diameter.DiameterException;
import fr.lanrenix.diameter.DiameterInteger32AVP;
import fr.lanrenix.diameter.DiameterListener;
import fr.lanrenix.diameter.DiameterMessage;
import fr.lanrenix.diameter.DiameterMessageEvent;
import fr.lanrenix.diameter.DiameterOctetStringAVP;
import fr.lanrenix.diameter.DiameterSession;
import fr.lanrenix.diameter.DiameterUnsigned32AVP;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoProvider;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR10ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR10Listener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR11ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR11Listener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR13ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR13Listener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR14ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR14Listener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR7ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR8ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR8Listener;
import fr.lanrenix.diameterimpl.core.DiameterProviderImpl;
import fr.lanrenix.diameterimpl.core.DiameterStack;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Dispatches Ro messages to the appropriate listeners
 */
public class RoListenerDispatcher implements DiameterListener {

    /**
     * Declared as the interface, but each constructor receives a DiameterRoProviderImpl. That is
     * why processEvent and the abort-session handlers can cast this field back to
     * DiameterRoProviderImpl to read the two tolerance flags.
     */
    private DiameterRoProvider provider;
    /**
     * Generic Ro listener. It heads most dispatch chains, and its credit-control and re-auth
     * callbacks take the extra ccRequestType argument that the release-specific listeners (apart
     * from the R7 abort-session one) do not receive.
     */
    private DiameterRoListener listener = null;
    /**
     * Release-specific listeners. Their credit-control callbacks take the expiry as a long and get
     * no ccRequestType. r14Listener is the unconditional last branch of every non-abort-session
     * chain, so it is reached only when no field above it is set.
     */
    private DiameterRoR8Listener r8Listener = null;
    private DiameterRoR10Listener r10Listener = null;
    private DiameterRoR11Listener r11Listener = null;
    private DiameterRoR13Listener r13Listener = null;
    private DiameterRoR14Listener r14Listener = null;
    /**
     * Listeners that also accept abort-session callbacks. Only these make processEvent take the
     * abort-session branch. r7AsaListener shares the generic listener's wider credit-control and
     * re-auth signatures that include ccRequestType.
     */
    private DiameterRoR7ASR_ASAListener r7AsaListener = null;
    private DiameterRoR8ASR_ASAListener r8AsaListener = null;
    private DiameterRoR10ASR_ASAListener r10AsaListener = null;
    private DiameterRoR11ASR_ASAListener r11AsaListener = null;
    private DiameterRoR13ASR_ASAListener r13AsaListener = null;
    private DiameterRoR14ASR_ASAListener r14AsaListener = null;
    /**
     * Created in the static initializer after STRINGS, so the constructors and processEvent can
     * log as soon as the class is loaded.
     */
    private static final Logger LOG;
    public static int sentinel;
    /**
     * Log messages, AVP names, command names and the dictionary argument, all read by fixed index.
     * The same STRINGS[4] is the second argument of every msg.find call here and the first
     * argument of every result-code and enum-name lookup.
     */
    private static final String[] STRINGS;

    static {
        // Each entry is passed through toChars and then decode once, at class initialisation.
        // Indices into this array must keep matching its order, so inserting or reordering entries
        // would shift every lookup in the class.
        STRINGS = new String[]{decode(toChars("")),
                decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")), decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")), decode(toChars("")),
                decode(toChars(""))};
        // The logger name comes from the same toChars/decode path. Because this runs after STRINGS
        // is assigned, the array is complete before anything can log.
        LOG = Logger.getLogger(decode(toChars("")));
    }

    /**
     * Binds the generic Ro listener. All twelve constructors follow the same pattern: store the
     * provider, set exactly one listener field and leave the rest null. The if/else chains rely on
     * this, since with one non-null field their differing orders cannot select different
     * listeners. The FINEST log calls bracket the assignment.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoListener diameterRoListener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.listener = diameterRoListener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Binds an R8 listener. Its credit-control callbacks receive the expiry interval widened to
     * long and no ccRequestType, and its re-auth callback receives no ccRequestType.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoR8Listener diameterRoR8Listener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.r8Listener = diameterRoR8Listener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Binds an R10 listener, which is reached through the same narrower callback signatures as the
     * R8 one.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoR10Listener diameterRoR10Listener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.r10Listener = diameterRoR10Listener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Binds an R11 listener. In the processEvent chains it is tested after r11AsaListener, which
     * matters only if both were ever set.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoR11Listener diameterRoR11Listener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.r11Listener = diameterRoR11Listener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Binds an R13 listener, tested after r13AsaListener in every chain that contains both.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoR13Listener diameterRoR13Listener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.r13Listener = diameterRoR13Listener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Binds an R14 listener. Because the chains end in a bare else that calls r14Listener, this
     * constructor is the one that makes those final branches meaningful.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoR14Listener diameterRoR14Listener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.r14Listener = diameterRoR14Listener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Binds the R7 abort-session-capable listener. It receives the ccRequestType-bearing
     * credit-control and re-auth callbacks, like the generic listener, plus the abort-session
     * callbacks through the two private handlers.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoR7ASR_ASAListener diameterRoR7ASAListener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.r7AsaListener = diameterRoR7ASAListener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Binds the R8 abort-session-capable listener. It takes the long-expiry credit-control
     * signatures and is second in the abort-session chains.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoR8ASR_ASAListener diameterRoR8ASAListener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.r8AsaListener = diameterRoR8ASAListener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Binds the R10 abort-session-capable listener, third in the abort-session chains.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoR10ASR_ASAListener diameterRoR10ASAListener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.r10AsaListener = diameterRoR10ASAListener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Binds the R11 abort-session-capable listener, fourth in the abort-session chains.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoR11ASR_ASAListener diameterRoR11ASAListener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.r11AsaListener = diameterRoR11ASAListener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Binds the R13 abort-session-capable listener, fifth in the abort-session chains.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoR13ASR_ASAListener diameterRoR13ASAListener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.r13AsaListener = diameterRoR13ASAListener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Binds the R14 abort-session-capable listener. It is the bare-else target of the
     * abort-session chains, which is valid because those chains run only after the branch
     * condition has checked that some abort-session field is set.
     */
    public RoListenerDispatcher(DiameterRoProviderImpl diameterProvider, DiameterRoR14ASR_ASAListener diameterRoR14ASAListener) throws DiameterException {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[1]);
        }

        this.provider = diameterProvider;
        this.r14AsaListener = diameterRoR14ASAListener;
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[0]);
        }

    }

    /**
     * Picks a branch by command name and request bit. It extracts AVP values with the provider's
     * dictionary lookups and calls the matching callback on the bound listener. Any
     * DiameterException in a branch's try block turns into a plain processEvent call on that
     * listener, so the application still receives the message. A closing FINEST log runs after
     * every path.
     */
    public void processEvent(DiameterEvent evt) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, STRINGS[15]);
        }

        // Non-message events skip all parsing and go straight to the raw forwarding chain at the
        // end.
        if (evt instanceof DiameterMessageEvent) {
            // Used only by the re-auth request branch, which resolves the abort-cause enum name
            // through the stack rather than the provider.
            DiameterStack diameterStack = (DiameterStack)this.provider.getDiameterStack();
            DiameterMessageEvent dme = (DiameterMessageEvent)evt;
            DiameterMessage msg = dme.getDiameterMessage();
            // Both flags are read afresh for each event. Every optional-AVP check below throws
            // unless both are true, because the test is !a || !b. For example,
            // allowMissingEndUserIdentifierInCcr true with the other flag false still throws when
            // the end-user AVP is absent.
            boolean allowMissingEndUserIdentifierInCcr = ((DiameterRoProviderImpl)this.provider).allowsMissingEndUserIdentifierInCcr();
            boolean allowMissingSubscriptionIdentifierInReauthenticationRequest = ((DiameterRoProviderImpl)this.provider).allowsMissingSubscriptionIdentifierInReauthenticationRequest();
            // Credit-control branch, identified by the callbacks it calls. It handles both
            // requests and answers, which share the ccRequestType, subscription and lifetime
            // parsing below the request/answer split.
            if (msg.getCommandName().equals(STRINGS[14])) {
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.log(Level.FINEST, STRINGS[21]);
                }

                try {
                    // These three start as null. A request fills only the session and end-user
                    // values, and an answer fills only resultCode, so each callback is passed
                    // nulls for the fields its direction never reads.
                    String ccrSessionId = null;
                    String endUserIdentifier = null;
                    String resultCode = null;
                    // The request bit decides both which AVPs are read here and which callback
                    // family is called further down.
                    if (msg.getRequestBit()) {
                        if (LOG.isLoggable(Level.FINE)) {
                            LOG.log(Level.FINE, STRINGS[23]);
                        }

                        // The session id is mandatory whatever the flags say. A null lookup throws
                        // at once, which skips all later parsing and routes the event to
                        // processEvent.
                        DiameterOctetStringAVP ccrSessionIdAvp = (DiameterOctetStringAVP)msg.find(STRINGS[7], STRINGS[4]);
                        if (ccrSessionIdAvp == null) {
                            throw new DiameterException(STRINGS[8]);
                        }

                        ccrSessionId = ccrSessionIdAvp.getStringValue();
                        // The end-user identifier is looked up under STRINGS[17]. The re-auth and
                        // abort-session paths use STRINGS[5] instead, so changing one name does
                        // not affect the others.
                        DiameterOctetStringAVP endUserIdentifierAvp = (DiameterOctetStringAVP)msg.find(STRINGS[17], STRINGS[4]);
                        if (endUserIdentifierAvp != null) {
                            endUserIdentifier = endUserIdentifierAvp.getStringValue();
                        } else if (!allowMissingEndUserIdentifierInCcr || !allowMissingSubscriptionIdentifierInReauthenticationRequest) {
                            throw new DiameterException(STRINGS[18]);
                        }
                    } else {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.log(Level.FINEST, STRINGS[26]);
                        }

                        // An absent result-code AVP is accepted with resultCode left null,
                        // whatever the flags. Only an AVP that is present but neither Integer32
                        // nor Unsigned32 reaches the flag check.
                        DiameterAVP resultCodeAvp = msg.find(STRINGS[2], STRINGS[4]);
                        if (resultCodeAvp != null) {
                            if (resultCodeAvp instanceof DiameterInteger32AVP) {
                                // Turns the numeric code into its dictionary name, so answer
                                // callbacks receive a String rather than a number.
                                resultCode = ((DiameterProviderImpl)this.provider).findResultCodeName(STRINGS[4], ((DiameterInteger32AVP)resultCodeAvp).getValue());
                            } else if (resultCodeAvp instanceof DiameterUnsigned32AVP) {
                                // The (int) cast keeps only the low 32 bits, so a long 3000000000
                                // would reach findResultCodeName as -1294967296.
                                resultCode = ((DiameterProviderImpl)this.provider).findResultCodeName(STRINGS[4], (int)((DiameterUnsigned32AVP)resultCodeAvp).getValue());
                            } else if (!allowMissingEndUserIdentifierInCcr || !allowMissingSubscriptionIdentifierInReauthenticationRequest) {
                                throw new DiameterException(STRINGS[3]);
                            }
                        }
                    }

                    // Defaults to 0 when the AVP is absent. The callback therefore cannot tell a
                    // missing AVP from one that carries 0.
                    int ccRequestType = 0;
                    // Read for both requests and answers. The same type dispatch and narrowing to
                    // int apply as for the result code.
                    DiameterAVP ccrTypeAVP = msg.find(STRINGS[22], STRINGS[4]);
                    if (ccrTypeAVP != null) {
                        if (ccrTypeAVP instanceof DiameterInteger32AVP) {
                            ccRequestType = ((DiameterInteger32AVP)ccrTypeAVP).getValue();
                        } else if (ccrTypeAVP instanceof DiameterUnsigned32AVP) {
                            ccRequestType = (int)((DiameterUnsigned32AVP)ccrTypeAVP).getValue();
                        } else if (!allowMissingEndUserIdentifierInCcr || !allowMissingSubscriptionIdentifierInReauthenticationRequest) {
                            throw new DiameterException(STRINGS[13]);
                        }
                    }

                    // Resolved to an enum name through the provider under the dictionary argument
                    // and STRINGS[32]. It stays null when the AVP is absent.
                    String subscriptionId = null;
                    DiameterAVP subscriptionIdAvp = msg.find(STRINGS[32], STRINGS[4]);
                    if (subscriptionIdAvp != null) {
                        if (subscriptionIdAvp instanceof DiameterInteger32AVP) {
                            subscriptionId = ((DiameterProviderImpl)this.provider).findEnumName(STRINGS[4], STRINGS[32], ((DiameterInteger32AVP)subscriptionIdAvp).getValue());
                        } else {
                            subscriptionId = ((DiameterProviderImpl)this.provider).findEnumName(STRINGS[4], STRINGS[32], (int)((DiameterUnsigned32AVP)subscriptionIdAvp).getValue());
                        }
                    }

                    // Defaults to 0 when the lifetime AVP is absent. An Unsigned32 value is
                    // narrowed to int here, before the later widening to long, so for example
                    // 3000000000 reaches the long-taking callbacks as -1294967296.
                    int expiryIntervalSeconds = 0;
                    DiameterAVP ccrAuthorizationLifetime = msg.find(STRINGS[10], STRINGS[4]);
                    if (ccrAuthorizationLifetime != null) {
                        if (ccrAuthorizationLifetime instanceof DiameterInteger32AVP) {
                            expiryIntervalSeconds = ((DiameterInteger32AVP)ccrAuthorizationLifetime).getValue();
                        } else if (ccrAuthorizationLifetime instanceof DiameterUnsigned32AVP) {
                            expiryIntervalSeconds = (int)((DiameterUnsigned32AVP)ccrAuthorizationLifetime).getValue();
                        } else if (!allowMissingEndUserIdentifierInCcr || !allowMissingSubscriptionIdentifierInReauthenticationRequest) {
                            throw new DiameterException(STRINGS[9]);
                        }
                    }

                    // Only one listener field is non-null after construction, so at most one
                    // branch of this chain applies. The generic and R7 listeners get the int
                    // expiry plus ccRequestType, and the others get the expiry widened to long and
                    // no ccRequestType.
                    if (msg.getRequestBit()) {
                        if (this.listener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.listener.creditControlRequestReceived(ccrSessionId, ccRequestType, endUserIdentifier, subscriptionId, expiryIntervalSeconds, dme);
                        } else if (this.r7AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r7AsaListener.creditControlRequestReceived(ccrSessionId, ccRequestType, endUserIdentifier, subscriptionId, expiryIntervalSeconds, dme);
                        } else if (this.r8Listener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            // Widening int to long keeps the sign, so a negative value produced by
                            // the narrowing above stays negative.
                            this.r8Listener.creditControlRequestReceived(ccrSessionId, endUserIdentifier, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r8AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r8AsaListener.creditControlRequestReceived(ccrSessionId, endUserIdentifier, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r10Listener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r10Listener.creditControlRequestReceived(ccrSessionId, endUserIdentifier, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r10AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r10AsaListener.creditControlRequestReceived(ccrSessionId, endUserIdentifier, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r11AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r11AsaListener.creditControlRequestReceived(ccrSessionId, endUserIdentifier, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r11Listener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r11Listener.creditControlRequestReceived(ccrSessionId, endUserIdentifier, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r13AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r13AsaListener.creditControlRequestReceived(ccrSessionId, endUserIdentifier, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r13Listener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r13Listener.creditControlRequestReceived(ccrSessionId, endUserIdentifier, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r14AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r14AsaListener.creditControlRequestReceived(ccrSessionId, endUserIdentifier, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            // Reached when none of the eleven fields tested above is set.
                            this.r14Listener.creditControlRequestReceived(ccrSessionId, endUserIdentifier, subscriptionId, (long)expiryIntervalSeconds, dme);
                        }
                    } else {
                        // The answer chain mirrors the request chain. It passes resultCode in
                        // place of the session id and end-user identifier, which stay null for
                        // answers.
                        if (this.listener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[20]);
                            }

                            this.listener.creditControlAnswerReceived(resultCode, ccRequestType, subscriptionId, expiryIntervalSeconds, dme);
                        } else if (this.r7AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[20]);
                            }

                            this.r7AsaListener.creditControlAnswerReceived(resultCode, ccRequestType, subscriptionId, expiryIntervalSeconds, dme);
                        } else if (this.r8Listener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[20]);
                            }

                            this.r8Listener.creditControlAnswerReceived(resultCode, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r8AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[20]);
                            }

                            this.r8AsaListener.creditControlAnswerReceived(resultCode, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r10Listener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r10Listener.creditControlAnswerReceived(resultCode, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r10AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r10AsaListener.creditControlAnswerReceived(resultCode, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r11AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r11AsaListener.creditControlAnswerReceived(resultCode, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r11Listener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r11Listener.creditControlAnswerReceived(resultCode, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r13AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r13AsaListener.creditControlAnswerReceived(resultCode, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r13Listener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r13Listener.creditControlAnswerReceived(resultCode, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else if (this.r14AsaListener != null) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r14AsaListener.creditControlAnswerReceived(resultCode, subscriptionId, (long)expiryIntervalSeconds, dme);
                        } else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, STRINGS[12]);
                            }

                            this.r14Listener.creditControlAnswerReceived(resultCode, subscriptionId, (long)expiryIntervalSeconds, dme);
                        }
                    }
                } catch (DiameterException e) {
                    // Any DiameterException thrown inside the try block lands here, whether from a
                    // missing or mistyped AVP or from a callback. The exception and its message
                    // are logged through the STRINGS[31] pattern with STRINGS[19] as the first
                    // parameter.
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.log(Level.FINEST, STRINGS[31], new Object[]{STRINGS[19], e, e.getMessage()});
                    }

                    // Forwarding the unparsed event lets the application handle a credit-control
                    // message that could not be unpacked. The test order differs from the dispatch
                    // chain above, which is harmless while a single field is set.
                    if (this.listener != null) {
                        this.listener.processEvent(evt);
                    } else if (this.r8Listener != null) {
                        this.r8Listener.processEvent(evt);
                    } else if (this.r10Listener != null) {
                        this.r10Listener.processEvent(evt);
                    } else if (this.r7AsaListener != null) {
                        this.r7AsaListener.processEvent(evt);
                    } else if (this.r8AsaListener != null) {
                        this.r8AsaListener.processEvent(evt);
                    } else if (this.r10AsaListener != null) {
                        this.r10AsaListener.processEvent(evt);
                    } else if (this.r11AsaListener != null) {
                        this.r11AsaListener.processEvent(evt);
                    } else if (this.r11Listener != null) {
                        this.r11Listener.processEvent(evt);
                    } else if (this.r13AsaListener != null) {
                        this.r13AsaListener.processEvent(evt);
                    } else if (this.r13Listener != null) {
                        this.r13Listener.processEvent(evt);
                    } else if (this.r14AsaListener != null) {
                        this.r14AsaListener.processEvent(evt);
                    } else {
                        this.r14Listener.processEvent(evt);
                    }
                }
            } else if (msg.getCommandName().equals(STRINGS[16]) && msg.getRequestBit()) {
                // Re-auth request branch, taken for command STRINGS[16] only with the request bit
                // set. Answers to the same command fall through to the next else-if.
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.log(Level.FINEST, STRINGS[28]);
                }

                try {
                    // As with credit control, the session id is mandatory regardless of the flags.
                    DiameterOctetStringAVP sessionIdAvp = (DiameterOctetStringAVP)msg.find(STRINGS[7], STRINGS[4]);
                    if (sessionIdAvp == null) {
                        throw new DiameterException(STRINGS[8]);
                    }

                    String rarSessionId = sessionIdAvp.getStringValue();
                    String endUserId = null;
                    // The end-user identifier is optional only when both tolerance flags are true.
                    // Otherwise its absence throws, and the event is forwarded raw.
                    DiameterOctetStringAVP endUserIdAvp = (DiameterOctetStringAVP)msg.find(STRINGS[5], STRINGS[4]);
                    if (endUserIdAvp != null) {
                        endUserId = endUserIdAvp.getStringValue();
                    } else if (!allowMissingEndUserIdentifierInCcr || !allowMissingSubscriptionIdentifierInReauthenticationRequest) {
                        throw new DiameterException(STRINGS[6]);
                    }

                    // Parsed exactly as in the credit-control branch. It is passed on only to the
                    // generic and R7 listeners.
                    int ccRequestType = 0;
                    DiameterAVP ccrTypeAvp = msg.find(STRINGS[22], STRINGS[4]);
                    if (ccrTypeAvp != null) {
                        if (ccrTypeAvp instanceof DiameterInteger32AVP) {
                            ccRequestType = ((DiameterInteger32AVP)ccrTypeAvp).getValue();
                        } else if (ccrTypeAvp instanceof DiameterUnsigned32AVP) {
                            ccRequestType = (int)((DiameterUnsigned32AVP)ccrTypeAvp).getValue();
                        } else if (!allowMissingEndUserIdentifierInCcr || !allowMissingSubscriptionIdentifierInReauthenticationRequest) {
                            throw new DiameterException(STRINGS[13]);
                        }
                    }

                    // The abort-cause AVP under STRINGS[25] is read as Integer32 and turned into
                    // its enum name by the stack's findEnumName. Its absence is tolerated only
                    // when both flags are true.
                    String mscc = null;
                    DiameterAVP abortCause = msg.find(STRINGS[25], STRINGS[4]);
                    if (abortCause != null) {
                        mscc = diameterStack.findEnumName(STRINGS[4], STRINGS[25], ((DiameterInteger32AVP)abortCause).getValue());
                    } else if (!allowMissingEndUserIdentifierInCcr || !allowMissingSubscriptionIdentifierInReauthenticationRequest) {
                        throw new DiameterException(STRINGS[24]);
                    }

                    // Only the generic and R7 listeners receive ccRequestType. The other listeners
                    // get the session id, end-user id, cause name and event.
                    if (this.listener != null) {
                        this.listener.reAuthRequestReceived(rarSessionId, endUserId, ccRequestType, mscc, dme);
                    } else if (this.r7AsaListener != null) {
                        this.r7AsaListener.reAuthRequestReceived(rarSessionId, endUserId, ccRequestType, mscc, dme);
                    } else if (this.r8Listener != null) {
                        this.r8Listener.reAuthRequestReceived(rarSessionId, endUserId, mscc, dme);
                    } else if (this.r8AsaListener != null) {
                        this.r8AsaListener.reAuthRequestReceived(rarSessionId, endUserId, mscc, dme);
                    } else if (this.r10Listener != null) {
                        this.r10Listener.reAuthRequestReceived(rarSessionId, endUserId, mscc, dme);
                    } else if (this.r10AsaListener != null) {
                        this.r10AsaListener.reAuthRequestReceived(rarSessionId, endUserId, mscc, dme);
                    } else if (this.r11AsaListener != null) {
                        this.r11AsaListener.reAuthRequestReceived(rarSessionId, endUserId, mscc, dme);
                    } else if (this.r11Listener != null) {
                        this.r11Listener.reAuthRequestReceived(rarSessionId, endUserId, mscc, dme);
                    } else if (this.r13AsaListener != null) {
                        this.r13AsaListener.reAuthRequestReceived(rarSessionId, endUserId, mscc, dme);
                    } else if (this.r13Listener != null) {
                        this.r13Listener.reAuthRequestReceived(rarSessionId, endUserId, mscc, dme);
                    } else if (this.r14AsaListener != null) {
                        this.r14AsaListener.reAuthRequestReceived(rarSessionId, endUserId, mscc, dme);
                    } else {
                        this.r14Listener.reAuthRequestReceived(rarSessionId, endUserId, mscc, dme);
                    }

                    // Reached only when the callback returned without throwing, so this log marks
                    // a completed dispatch.
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.log(Level.FINEST, STRINGS[27]);
                    }
                } catch (DiameterException e) {
                    // Same handling as the credit-control catch, but it passes STRINGS[33] as the
                    // first log parameter.
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.log(Level.FINEST, STRINGS[31], new Object[]{STRINGS[33], e, e.getMessage()});
                    }

                    if (this.listener != null) {
                        this.listener.processEvent(evt);
                    } else if (this.r8Listener != null) {
                        this.r8Listener.processEvent(evt);
                    } else if (this.r10Listener != null) {
                        this.r10Listener.processEvent(evt);
                    } else if (this.r7AsaListener != null) {
                        this.r7AsaListener.processEvent(evt);
                    } else if (this.r8AsaListener != null) {
                        this.r8AsaListener.processEvent(evt);
                    } else if (this.r10AsaListener != null) {
                        this.r10AsaListener.processEvent(evt);
                    } else if (this.r11AsaListener != null) {
                        this.r11AsaListener.processEvent(evt);
                    } else if (this.r11Listener != null) {
                        this.r11Listener.processEvent(evt);
                    } else if (this.r13AsaListener != null) {
                        this.r13AsaListener.processEvent(evt);
                    } else if (this.r13Listener != null) {
                        this.r13Listener.processEvent(evt);
                    } else if (this.r14AsaListener != null) {
                        this.r14AsaListener.processEvent(evt);
                    } else {
                        this.r14Listener.processEvent(evt);
                    }
                }
            } else if (msg.getCommandName().equals(STRINGS[16])) {
                // Re-auth answer branch. Because request-bit messages for STRINGS[16] were taken
                // by the branch above, only answers arrive here.
                try {
                    // The absent-AVP and wrong-type rules are the same as for the credit-control
                    // answer. A missing result code gives a null resultCode with no exception.
                    DiameterAVP resultCodeAvp = msg.find(STRINGS[2], STRINGS[4]);
                    String resultCode = null;
                    if (resultCodeAvp != null) {
                        if (resultCodeAvp instanceof DiameterInteger32AVP) {
                            resultCode = ((DiameterProviderImpl)this.provider).findResultCodeName(STRINGS[4], ((DiameterInteger32AVP)resultCodeAvp).getValue());
                        } else if (resultCodeAvp instanceof DiameterUnsigned32AVP) {
                            resultCode = ((DiameterProviderImpl)this.provider).findResultCodeName(STRINGS[4], (int)((DiameterUnsigned32AVP)resultCodeAvp).getValue());
                        } else if (!allowMissingEndUserIdentifierInCcr || !allowMissingSubscriptionIdentifierInReauthenticationRequest) {
                            throw new DiameterException(STRINGS[3]);
                        }
                    }

                    // Every listener type shares the two-argument reAuthAnswerReceived signature,
                    // so the branches differ only in which field they use.
                    if (this.listener != null) {
                        this.listener.reAuthAnswerReceived(resultCode, dme);
                    } else if (this.r7AsaListener != null) {
                        this.r7AsaListener.reAuthAnswerReceived(resultCode, dme);
                    } else if (this.r8Listener != null) {
                        this.r8Listener.reAuthAnswerReceived(resultCode, dme);
                    } else if (this.r8AsaListener != null) {
                        this.r8AsaListener.reAuthAnswerReceived(resultCode, dme);
                    } else if (this.r10Listener != null) {
                        this.r10Listener.reAuthAnswerReceived(resultCode, dme);
                    } else if (this.r10AsaListener != null) {
                        this.r10AsaListener.reAuthAnswerReceived(resultCode, dme);
                    } else if (this.r11AsaListener != null) {
                        this.r11AsaListener.reAuthAnswerReceived(resultCode, dme);
                    } else if (this.r11Listener != null) {
                        this.r11Listener.reAuthAnswerReceived(resultCode, dme);
                    } else if (this.r13AsaListener != null) {
                        this.r13AsaListener.reAuthAnswerReceived(resultCode, dme);
                    } else if (this.r13Listener != null) {
                        this.r13Listener.reAuthAnswerReceived(resultCode, dme);
                    } else if (this.r14AsaListener != null) {
                        this.r14AsaListener.reAuthAnswerReceived(resultCode, dme);
                    } else {
                        this.r14Listener.reAuthAnswerReceived(resultCode, dme);
                    }
                } catch (DiameterException e) {
                    // Unlike the other catch blocks, this one forwards the raw event without
                    // logging the exception first.
                    if (this.listener != null) {
                        this.listener.processEvent(evt);
                    } else if (this.r8Listener != null) {
                        this.r8Listener.processEvent(evt);
                    } else if (this.r7AsaListener != null) {
                        this.r7AsaListener.processEvent(evt);
                    } else if (this.r8AsaListener != null) {
                        this.r8AsaListener.processEvent(evt);
                    } else if (this.r10AsaListener != null) {
                        this.r10AsaListener.processEvent(evt);
                    } else if (this.r10Listener != null) {
                        this.r10Listener.processEvent(evt);
                    } else if (this.r11AsaListener != null) {
                        this.r11AsaListener.processEvent(evt);
                    } else if (this.r11Listener != null) {
                        this.r11Listener.processEvent(evt);
                    } else if (this.r13AsaListener != null) {
                        this.r13AsaListener.processEvent(evt);
                    } else if (this.r13Listener != null) {
                        this.r13Listener.processEvent(evt);
                    } else if (this.r14AsaListener != null) {
                        this.r14AsaListener.processEvent(evt);
                    } else {
                        this.r14Listener.processEvent(evt);
                    }
                }
            } else if (msg.getCommandName().equals(STRINGS[11]) && (this.r7AsaListener != null || this.r8AsaListener != null || this.r10AsaListener != null || this.r11AsaListener != null || this.r13AsaListener != null || this.r14AsaListener != null)) {
                // Abort-session branch, entered for command STRINGS[11] only when an
                // abort-session-capable field is set. With a plain listener bound, these messages
                // fall to the generic else and reach processEvent unparsed. The request bit
                // chooses between the two private handlers.
                try {
                    if (msg.getRequestBit()) {
                        this.handleAbortSessionRequest(msg, evt);
                    } else {
                        this.handleAbortSessionAnswer(msg, evt);
                    }
                } catch (DiameterException e) {
                    // A failure in either handler is logged with the same pattern and parameters
                    // as the re-auth request catch.
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.log(Level.FINEST, STRINGS[31], new Object[]{STRINGS[33], e, e.getMessage()});
                    }

                    // The branch condition ensures that one of the six abort-session fields is
                    // non-null, so the bare else reaches r14AsaListener only when it is the one
                    // that was set.
                    if (this.r7AsaListener != null) {
                        this.r7AsaListener.processEvent(evt);
                    } else if (this.r8AsaListener != null) {
                        this.r8AsaListener.processEvent(evt);
                    } else if (this.r10AsaListener != null) {
                        this.r10AsaListener.processEvent(evt);
                    } else if (this.r11AsaListener != null) {
                        this.r11AsaListener.processEvent(evt);
                    } else if (this.r13AsaListener != null) {
                        this.r13AsaListener.processEvent(evt);
                    } else {
                        this.r14AsaListener.processEvent(evt);
                    }
                }
            } else {
                // Any other command name, or an abort-session message with no abort-session
                // listener bound, is forwarded untouched.
                if (this.listener != null) {
                    this.listener.processEvent(evt);
                } else if (this.r8Listener != null) {
                    this.r8Listener.processEvent(evt);
                } else if (this.r10Listener != null) {
                    this.r10Listener.processEvent(evt);
                } else if (this.r7AsaListener != null) {
                    this.r7AsaListener.processEvent(evt);
                } else if (this.r8AsaListener != null) {
                    this.r8AsaListener.processEvent(evt);
                } else if (this.r10AsaListener != null) {
                    this.r10AsaListener.processEvent(evt);
                } else if (this.r11AsaListener != null) {
                    this.r11AsaListener.processEvent(evt);
                } else if (this.r11Listener != null) {
                    this.r11Listener.processEvent(evt);
                } else if (this.r13AsaListener != null) {
                    this.r13AsaListener.processEvent(evt);
                } else if (this.r13Listener != null) {
                    this.r13Listener.processEvent(evt);
                } else if (this.r14AsaListener != null) {
                    this.r14AsaListener.processEvent(evt);
                } else {
                    this.r14Listener.processEvent(evt);
                }
            }
        } else {
            // Events that are not DiameterMessageEvent instances are forwarded unchanged through
            // the same fallback chain.
            if (this.listener != null) {
                this.listener.processEvent(evt);
            } else if (this.r8Listener != null) {
                this.r8Listener.processEvent(evt);
            } else if (this.r10Listener != null) {
                this.r10Listener.processEvent(evt);
            } else if (this.r7AsaListener != null) {
                this.r7AsaListener.processEvent(evt);
            } else if (this.r8AsaListener != null) {
                this.r8AsaListener.processEvent(evt);
            } else if (this.r10AsaListener != null) {
                this.r10AsaListener.processEvent(evt);
            } else if (this.r11AsaListener != null) {
                this.r11AsaListener.processEvent(evt);
            } else if (this.r11Listener != null) {
                this.r11Listener.processEvent(evt);
            } else if (this.r13AsaListener != null) {
                this.r13AsaListener.processEvent(evt);
            } else if (this.r13Listener != null) {
                this.r13Listener.processEvent(evt);
            } else if (this.r14AsaListener != null) {
                this.r14AsaListener.processEvent(evt);
            } else {
                this.r14Listener.processEvent(evt);
            }
        }

        // Runs after every branch, including the fallback paths, so the closing FINEST message
        // marks the end of processEvent rather than a successful dispatch.
        if (!LOG.isLoggable(Level.FINEST)) {
            return;
        }

        LOG.log(Level.FINEST, STRINGS[29]);
    }

    /**
     * Delegates the unknown-peer decision to the bound listener. If no field is set, the final
     * expression yields false, so unknown peers are refused.
     */
    public boolean isUnknownPeerAuthorized(DiameterMessage msg) {
        if (this.listener != null) {
            return this.listener.isUnknownPeerAuthorized(msg);
        } else if (this.r8Listener != null) {
            return this.r8Listener.isUnknownPeerAuthorized(msg);
        } else if (this.r10Listener != null) {
            return this.r10Listener.isUnknownPeerAuthorized(msg);
        } else if (this.r7AsaListener != null) {
            return this.r7AsaListener.isUnknownPeerAuthorized(msg);
        } else if (this.r8AsaListener != null) {
            return this.r8AsaListener.isUnknownPeerAuthorized(msg);
        } else if (this.r10AsaListener != null) {
            return this.r10AsaListener.isUnknownPeerAuthorized(msg);
        } else if (this.r11AsaListener != null) {
            return this.r11AsaListener.isUnknownPeerAuthorized(msg);
        } else if (this.r11Listener != null) {
            return this.r11Listener.isUnknownPeerAuthorized(msg);
        } else if (this.r13AsaListener != null) {
            return this.r13AsaListener.isUnknownPeerAuthorized(msg);
        } else if (this.r13Listener != null) {
            return this.r13Listener.isUnknownPeerAuthorized(msg);
        } else {
            return this.r14AsaListener != null ? this.r14AsaListener.isUnknownPeerAuthorized(msg) : this.r14Listener != null && this.r14Listener.isUnknownPeerAuthorized(msg);
        }
    }

    /**
     * Delegates the send hook to the bound listener and returns its verdict unchanged. With no
     * field set it returns false.
     */
    public boolean sendHook(DiameterSession session, DiameterMessage msg) {
        if (this.listener != null) {
            return this.listener.sendHook(session, msg);
        } else if (this.r8Listener != null) {
            return this.r8Listener.sendHook(session, msg);
        } else if (this.r10Listener != null) {
            return this.r10Listener.sendHook(session, msg);
        } else if (this.r7AsaListener != null) {
            return this.r7AsaListener.sendHook(session, msg);
        } else if (this.r8AsaListener != null) {
            return this.r8AsaListener.sendHook(session, msg);
        } else if (this.r10AsaListener != null) {
            return this.r10AsaListener.sendHook(session, msg);
        } else if (this.r11AsaListener != null) {
            return this.r11AsaListener.sendHook(session, msg);
        } else if (this.r11Listener != null) {
            return this.r11Listener.sendHook(session, msg);
        } else if (this.r13AsaListener != null) {
            return this.r13AsaListener.sendHook(session, msg);
        } else if (this.r13Listener != null) {
            return this.r13Listener.sendHook(session, msg);
        } else {
            return this.r14AsaListener != null ? this.r14AsaListener.sendHook(session, msg) : this.r14Listener != null && this.r14Listener.sendHook(session, msg);
        }
    }

    /**
     * Delegates alternate-route lookup to the bound listener. With no field set it returns null.
     */
    public String getAlternateRoute(String realm, String app, String command) {
        if (this.listener != null) {
            return this.listener.getAlternateRoute(realm, app, command);
        } else if (this.r8Listener != null) {
            return this.r8Listener.getAlternateRoute(realm, app, command);
        } else if (this.r10Listener != null) {
            return this.r10Listener.getAlternateRoute(realm, app, command);
        } else if (this.r7AsaListener != null) {
            return this.r7AsaListener.getAlternateRoute(realm, app, command);
        } else if (this.r8AsaListener != null) {
            return this.r8AsaListener.getAlternateRoute(realm, app, command);
        } else if (this.r10AsaListener != null) {
            return this.r10AsaListener.getAlternateRoute(realm, app, command);
        } else if (this.r11AsaListener != null) {
            return this.r11AsaListener.getAlternateRoute(realm, app, command);
        } else if (this.r11Listener != null) {
            return this.r11Listener.getAlternateRoute(realm, app, command);
        } else if (this.r13AsaListener != null) {
            return this.r13AsaListener.getAlternateRoute(realm, app, command);
        } else if (this.r13Listener != null) {
            return this.r13Listener.getAlternateRoute(realm, app, command);
        } else {
            return this.r14AsaListener != null ? this.r14AsaListener.getAlternateRoute(realm, app, command) : this.r14Listener != null ? this.r14Listener.getAlternateRoute(realm, app, command) : null;
        }
    }

    /**
     * Parses an abort-session request and calls abortSessionRequestReceived on the bound
     * abort-session listener. processEvent calls it only after the instanceof check and the
     * abort-session field test, so the cast of evt and the bare final else both depend on that
     * caller. It reads the tolerance flags itself, since none are passed in.
     */
    private void handleAbortSessionRequest(DiameterMessage msg, DiameterEvent evt) throws DiameterException {
        boolean allowMissingEndUserIdentifierInCcr = ((DiameterRoProviderImpl)this.provider).allowsMissingEndUserIdentifierInCcr();
        boolean allowMissingSubscriptionIdentifierInReauthenticationRequest = ((DiameterRoProviderImpl)this.provider).allowsMissingSubscriptionIdentifierInReauthenticationRequest();
        // The session id is mandatory. A null lookup throws, and processEvent's catch then
        // forwards the raw event.
        DiameterOctetStringAVP sessionIdAvp = (DiameterOctetStringAVP)msg.find(STRINGS[7], STRINGS[4]);
        if (sessionIdAvp == null) {
            throw new DiameterException(STRINGS[8]);
        } else {
            String asrSessionId = sessionIdAvp.getStringValue();
            String endUserId = null;
            // Uses STRINGS[5], the same end-user name as the re-auth request. Absence is tolerated
            // only when both provider flags are true.
            DiameterOctetStringAVP endUserIdAvp = (DiameterOctetStringAVP)msg.find(STRINGS[5], STRINGS[4]);
            if (endUserIdAvp != null) {
                endUserId = endUserIdAvp.getStringValue();
            } else if (!allowMissingEndUserIdentifierInCcr || !allowMissingSubscriptionIdentifierInReauthenticationRequest) {
                throw new DiameterException(STRINGS[6]);
            }

            // Only the six abort-session fields are consulted, in release order. The chain assumes
            // the caller has checked that one of them is non-null.
            if (this.r7AsaListener != null) {
                this.r7AsaListener.abortSessionRequestReceived(asrSessionId, endUserId, (DiameterMessageEvent)evt);
            } else if (this.r8AsaListener != null) {
                this.r8AsaListener.abortSessionRequestReceived(asrSessionId, endUserId, (DiameterMessageEvent)evt);
            } else if (this.r10AsaListener != null) {
                this.r10AsaListener.abortSessionRequestReceived(asrSessionId, endUserId, (DiameterMessageEvent)evt);
            } else if (this.r11AsaListener != null) {
                this.r11AsaListener.abortSessionRequestReceived(asrSessionId, endUserId, (DiameterMessageEvent)evt);
            } else if (this.r13AsaListener != null) {
                this.r13AsaListener.abortSessionRequestReceived(asrSessionId, endUserId, (DiameterMessageEvent)evt);
            } else {
                this.r14AsaListener.abortSessionRequestReceived(asrSessionId, endUserId, (DiameterMessageEvent)evt);
            }
        }
    }

    /**
     * Parses an abort-session answer into a result-code name and calls abortSessionAnswerReceived
     * on the bound abort-session listener. The caller gives it the same preconditions as the
     * request handler.
     */
    private void handleAbortSessionAnswer(DiameterMessage msg, DiameterEvent evt) throws DiameterException {
        boolean allowMissingEndUserIdentifierInCcr = ((DiameterRoProviderImpl)this.provider).allowsMissingEndUserIdentifierInCcr();
        boolean allowMissingSubscriptionIdentifierInReauthenticationRequest = ((DiameterRoProviderImpl)this.provider).allowsMissingSubscriptionIdentifierInReauthenticationRequest();
        // As in the other answer paths, an absent result code leaves resultCode null, and only a
        // present AVP of an unexpected type is checked against the flags.
        DiameterAVP resultCodeAvp = msg.find(STRINGS[2], STRINGS[4]);
        String resultCode = null;
        if (resultCodeAvp != null) {
            if (resultCodeAvp instanceof DiameterInteger32AVP) {
                resultCode = ((DiameterProviderImpl)this.provider).findResultCodeName(STRINGS[4], ((DiameterInteger32AVP)resultCodeAvp).getValue());
            } else if (resultCodeAvp instanceof DiameterUnsigned32AVP) {
                resultCode = ((DiameterProviderImpl)this.provider).findResultCodeName(STRINGS[4], (int)((DiameterUnsigned32AVP)resultCodeAvp).getValue());
            } else if (!allowMissingEndUserIdentifierInCcr || !allowMissingSubscriptionIdentifierInReauthenticationRequest) {
                throw new DiameterException(STRINGS[3]);
            }
        }

        // The order and the assumption that one field is non-null are the same as in
        // handleAbortSessionRequest.
        if (this.r7AsaListener != null) {
            this.r7AsaListener.abortSessionAnswerReceived(resultCode, (DiameterMessageEvent)evt);
        } else if (this.r8AsaListener != null) {
            this.r8AsaListener.abortSessionAnswerReceived(resultCode, (DiameterMessageEvent)evt);
        } else if (this.r10AsaListener != null) {
            this.r10AsaListener.abortSessionAnswerReceived(resultCode, (DiameterMessageEvent)evt);
        } else if (this.r11AsaListener != null) {
            this.r11AsaListener.abortSessionAnswerReceived(resultCode, (DiameterMessageEvent)evt);
        } else if (this.r13AsaListener != null) {
            this.r13AsaListener.abortSessionAnswerReceived(resultCode, (DiameterMessageEvent)evt);
        } else {
            this.r14AsaListener.abortSessionAnswerReceived(resultCode, (DiameterMessageEvent)evt);
        }
    }

    /**
     * Prepares input for decode. toCharArray returns a fresh array, so the in-place changes here
     * and in decode leave the source string untouched.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character input gets this extra XOR with 'I'. Empty and longer inputs are
        // returned as they are.
        if (chars.length == 1) {
            chars[0] ^= 'I';
        }

        return chars;
    }

    /**
     * XORs each character in place with a key picked by its index modulo 5. The five keys repeat,
     * so index 0 and index 5 use the same key.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            int key;
            // The index is never negative, so i % 5 falls in 0..4, and the default case handles
            // exactly remainder 4. For example, i = 7 gives 7 % 5 = 2, which selects key 19.
            switch (i % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = '/';
                    break;
                default:
                    key = 'I';
            }

            // The XOR is done in int, and the cast back to char keeps the low 16 bits, which is
            // the full character since both operands fit in 16 bits.
            chars[i] = (char)(chars[i] ^ key);
        }

        // intern() returns the canonical pooled instance, so equal results share one String
        // object. The command-name tests in processEvent still use equals and do not depend on
        // this.
        return (new String(chars)).intern();
    }
}
