package sequences;

/**
 * Thrown when a sequence holds a character that is not an amino-acid
 * symbol.
 */
public final class AcidNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    //-------------
    // Constructors
    //-------------

    public AcidNotFoundException( char acid )
    {
        // The message puts the refused character between quotes; the test looks for it there.
        super( "Amino-acid not found: '" + acid + "'" );
    }
}
