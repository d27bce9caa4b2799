package sequences;

import java.util.ArrayList;

/**
 * An alignment of amino-acid sequences, iterated in the order they
 * were added. All its sequences have the same number of sites.
 */
public final class SeqSetAA extends ArrayList< SeqAA > {

    private static final long serialVersionUID = 1L;

    //------------------
    // Private variables
    //------------------

    private final transient SeqSetWrapper seqSetWrapper;

    //-------------
    // Constructors
    //-------------

    public SeqSetAA( SeqSetWrapper seqSetWrapper )
    {
        // The wrapper is transient, so it is left out when the list is serialized.
        this.seqSetWrapper = seqSetWrapper;
    }

    //--------
    // Getters
    //--------

    public SeqSetWrapper getSeqSetWrapper()
    {
        return seqSetWrapper;
    }

    /**
     * @return         the number of sites of the alignment
     */
    public int getSitesCount()
    {
        // The count comes from the first sequence alone; an empty alignment has 0 sites.
        return isEmpty() ? 0 : get( 0 ).getSitesCount();
    }
}
