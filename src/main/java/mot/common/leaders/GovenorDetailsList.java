package mot.common.leaders;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLDocumentHandler;

/**
 * The govenors that may be offered to players, read once from the classpath resource
 * xml/govenors.xml.
 */
public class GovenorDetailsList {
    /**
     * The resource is read from the classpath, both by getInstance and by preLoad.
     */
    private static final String XML_PATH = "xml/govenors.xml";

    private static GovenorDetailsList instance;

    private ArrayList<GovenorDetails> govenors = new ArrayList<GovenorDetails>();

    public GovenorDetailsList() {
    }

    /**
     * Builds the list from the document written in the same form that getInstance parses.
     */
    public GovenorDetailsList(DomTree tree) {
        DomNode root = tree.getNodeByName("govenor-details-list");
        DomNode[] nodes = root.getNodesByName("govenor");
        for (int i = 0; i < nodes.length; i++) {
            addGovenor(new GovenorDetails(nodes[i]));
        }
    }

    public static synchronized GovenorDetailsList getInstance() throws ApplicationError {
        if (instance == null) {
            // The handler's result is cast, so the resource must parse into a GovenorDetailsList;
            // otherwise this throws ClassCastException.
            instance = (GovenorDetailsList)XMLDocumentHandler.parseResource(XML_PATH, false, null);
        }
        return instance;
    }

    /**
     * Replaces the list with one holding only the given govenor.
     */
    public static synchronized void setInstance(GovenorDetails details) {
        // This discards the loaded list. Until flush or preLoad, getInstance returns only this
        // govenor.
        instance = new GovenorDetailsList();
        instance.addGovenor(details);
    }

    /**
     * Loads the list again now, through the DOM parser.
     */
    public static synchronized void preLoad() throws ApplicationError {
        instance = new GovenorDetailsList(DomFactory.load(XML_PATH));
    }

    public static synchronized void flush() {
        // The next getInstance parses the resource again.
        instance = null;
    }

    public void addGovenor(GovenorDetails details) {
        this.govenors.add(details);
    }

    public GovenorDetails[] getGovenors() {
        // Returns a fresh array, so changing it leaves the list unchanged.
        return this.govenors.toArray(new GovenorDetails[this.govenors.size()]);
    }

    /**
     * @return the govenor of that name, or null when there is none
     */
    public GovenorDetails getGovenorDetails(String name) {
        for (GovenorDetails details : this.govenors) {
            // When names repeat, the first govenor added wins.
            if (Comp.same(name, details.getName())) {
                return details;
            }
        }
        return null;
    }
}
