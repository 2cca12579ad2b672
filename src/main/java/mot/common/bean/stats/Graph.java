package mot.common.bean.stats;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A player's statistics over time, as named lines (population, research...) of dated values.
 * Lines keep the order they were first added in; the points of a line are kept in date order.
 */
public class Graph extends XMLBean {

	private ArrayList<GraphLine> graphLines = new ArrayList<GraphLine>();

	public Graph() {
	}

	/**
	 * Adds the value of the named line at a date, starting the line when it is new; a value for
	 * a date the line already has replaces it.
	 */
	public void add(String lineName, int date, long value) {
		// Lines are matched by name with a linear scan, so each add costs more as the number of
		// lines grows.
		GraphLine line = getGraphLine(lineName);
		if (line == null) {
			line = new GraphLine(lineName);
			graphLines.add(line);
		}
		line.add(new StatsData(date, value));
	}

	private GraphLine getGraphLine(String lineName) {
		for (int i = 0; i < graphLines.size(); i++) {
			if (Comp.same(graphLines.get(i).getName(), lineName)) {
				return graphLines.get(i);
			}
		}
		return null;
	}

	/**
	 * Null, not an empty array, when there are no lines.
	 */
	public GraphLine[] getGraphLines() {
		if (graphLines.isEmpty()) {
			return null;
		}
		return graphLines.toArray(new GraphLine[graphLines.size()]);
	}

	/**
	 * How the XML reader hands back each saved line.
	 */
	public void setGraphLine(GraphLine line) {
		// The line is appended as read. A line whose name is already present gets a second entry,
		// and add only ever finds the first.
		graphLines.add(line);
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		for (int i = 0; i < graphLines.size(); i++) {
			graphLines.get(i).toXML(writer);
		}
	}

	/**
	 * One named line of the graph.
	 */
	public static class GraphLine extends XMLBean {

		private String name;
		private ArrayList<StatsData> statsData = new ArrayList<StatsData>();

		private GraphLine() {
		}

		private GraphLine(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * The points of the line in date order.
		 */
		public StatsData[] getStatsData() {
			// Unlike getGraphLines, a line with no points gives an empty array, not null.
			return statsData.toArray(new StatsData[statsData.size()]);
		}

		/**
		 * Puts the point in date order, replacing a point of the same date. The XML reader
		 * hands back each saved point through this too.
		 */
		public void setStatsData(StatsData point) {
			add(point);
		}

		private void add(StatsData point) {
			int i = 0;
			// This walks to the first point that is not before the new date. The list therefore
			// stays sorted, and writing it out needs no sort.
			while (i < statsData.size() && statsData.get(i).getDate() < point.getDate()) {
				i++;
			}
			// A point with the same date replaces the old one. For example, adding date 5 with
			// value 7 to points at 3 and 5 leaves two points, and the one at 5 is now 7.
			if (i < statsData.size() && statsData.get(i).getDate() == point.getDate()) {
				statsData.set(i, point);
			} else {
				statsData.add(i, point);
			}
		}

		@Override
		protected void writeXml(XMLWriter writer) throws ApplicationError {
			writer.addElement("name", name);
			for (int i = 0; i < statsData.size(); i++) {
				statsData.get(i).toXML(writer);
			}
		}
	}

	/**
	 * The value of a line at one date.
	 */
	public static class StatsData extends XMLBean {

		private int date;
		private long value;

		private StatsData() {
		}

		private StatsData(int date, long value) {
			this.date = date;
			this.value = value;
		}

		public int getDate() {
			return date;
		}

		public void setDate(int date) {
			this.date = date;
		}

		public long getValue() {
			return value;
		}

		public void setValue(long value) {
			this.value = value;
		}

		@Override
		protected void writeXml(XMLWriter writer) throws ApplicationError {
			writer.addElement("date", date);
			writer.addElement("value", value);
		}
	}
}
