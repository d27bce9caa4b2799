package sequences;

/**
 * The genetic code a sequence carries. The SP scores only hand it on.
 */
public final class Ribosome {
}
