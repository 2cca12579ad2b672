package mot.common.bean;

/**
 * A placed object that covers an area around its location.
 */
public interface LocatedArea extends LocatedObject {
}
