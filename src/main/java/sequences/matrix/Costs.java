/*
 * Holds four gap penalties, fixed when built and read through getters. ScoreMatrix copies the two
 * extension costs into its residue-against-gap entries.
 */
package sequences.matrix;

/**
 * Gap costs, in tenths of a score unit; penalties are negative.
 */
public final class Costs {

    //------------------
    // Private variables
    //------------------

    private final int gapOpenInternal;

    private final int gapOpenTerminal;

    /**
     * ScoreMatrix stores this, symmetrically, as the cost of any listed residue against '-'.
     */
    private final int gapExtensionInternal;

    /**
     * ScoreMatrix uses this for residues against '#', the leading and trailing gaps SeqAA
     * rewrites.
     */
    private final int gapExtensionTerminal;

    //-------------
    // Constructors
    //-------------

    public Costs( int gapOpenInternal, int gapOpenTerminal,
            int gapExtensionInternal, int gapExtensionTerminal )
    {
        // Values are kept as given, with no sign check; -70 means -7.0 score units.
        this.gapOpenInternal = gapOpenInternal;
        this.gapOpenTerminal = gapOpenTerminal;
        this.gapExtensionInternal = gapExtensionInternal;
        this.gapExtensionTerminal = gapExtensionTerminal;
    }

    //--------
    // Getters
    //--------

    public int getGapOpenInternal()
    {
        return gapOpenInternal;
    }

    public int getGapOpenTerminal()
    {
        return gapOpenTerminal;
    }

    public int getGapExtensionInternal()
    {
        return gapExtensionInternal;
    }

    public int getGapExtensionTerminal()
    {
        return gapExtensionTerminal;
    }
}
