package mot.client.swing.combos;

/**
 * Gives the description a combo shows for its selection in place of the item's own.
 */
public interface DescriptionProvider
{
    /**
     * Asked on every selection change, so it may follow other state.
     */
    String getDescription();
}
