package mot.client.swing.window.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import mot.client.swing.common.MotLabel;
import mot.common.util.ValidationError;

/**
 * The messages of a view, newest first, under its map. A temporary message stands out in a line
 * of its own above them until its ticks run out; errors flash. The messages of turns that have
 * ended are greyed.
 */
public class MainWindowMessageList extends JPanel
{
	/**
	 * Ticks a temporary message shows for when no time is given: five seconds of the main
	 * window's timer.
	 */
	public static final int DEFAULT_TICKS = 50;
	/**
	 * Only the newest 100 are kept; older ones drop off the end.
	 */
	private static final int MAX_MESSAGES = 100;
	/**
	 * An error's colour alternates every 5 ticks: ticks 0 to 4 in its colour, 5 to 9 white, and so
	 * on.
	 */
	private static final int FLASH_TICKS = 5;
	private static final Color MESSAGE_COLOR = Color.WHITE;
	private static final Color OLD_MESSAGE_COLOR = Color.GRAY;
	private static final Color ERROR_COLOR = new Color(255, 90, 90);
	private static final Color TEMPORARY_COLOR = Color.YELLOW;
	private static final Color BACKGROUND = Color.BLACK;

	private DefaultListModel<Message> messages = new DefaultListModel<Message>();
	private JList<Message> list = new JList<Message>(messages);
	private MotLabel temporaryLabel = new MotLabel("", 2, SwingConstants.CENTER, true);
	private ArrayList<TemporaryMessage> temporaryMessages = new ArrayList<TemporaryMessage>();
	/**
	 * Counts every tick, with or without a temporary message, so the flash phase follows the timer
	 * rather than the message.
	 */
	private int tickCount = 0;

	public MainWindowMessageList()
	{
		super(new BorderLayout());
		setBackground(BACKGROUND);
		list.setBackground(BACKGROUND);
		list.setFocusable(false);
		list.setCellRenderer(new MessageRenderer());
		temporaryLabel.setOpaque(true);
		temporaryLabel.setBackground(BACKGROUND);
		temporaryLabel.setVisible(false);
		add(temporaryLabel, BorderLayout.NORTH);
		add(new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
	}

	public void addMessage(String message)
	{
		add(new Message(message, MESSAGE_COLOR));
	}

	/**
	 * @param temporary also show it as a temporary message, for the usual time
	 */
	public void addErrorMessage(String message, boolean temporary)
	{
		add(new Message(message, ERROR_COLOR));
		if (temporary)
			addTemporaryMessage(message, true, null, null, 0);
	}

	/**
	 * As addErrorMessage, showing it for as long as the error's settings ask.
	 */
	public void addErrorMessage(ValidationError error)
	{
		add(new Message(error.getMessage(), ERROR_COLOR));
		addTemporaryMessage(error.getMessage(), true, null, null, getTicks(error));
	}

	/**
	 * @return the ticks a validation error shows for: the usual time scaled by its settings
	 */
	public static int getTicks(ValidationError error)
	{
		if (error.getSettings() == null)
			return DEFAULT_TICKS;
		// At least one tick, however small the setting. A setting of 1.5 gives 75 ticks, and one
		// of 0.01 gives 1.
		return Math.max(1, Math.round(DEFAULT_TICKS * error.getSettings().getDurationPercent()));
	}

	/**
	 * Shows the message above the others until its ticks run out; one given meanwhile waits its
	 * turn.
	 *
	 * @param color the colour, or null: red for an error, yellow otherwise
	 * @param title put before the message, or null
	 * @param ticksTillEnd 0 for the usual time
	 */
	public void addTemporaryMessage(String message, boolean isError, Color color, String title, int ticksTillEnd)
	{
		if (message == null)
			return;
		Color shown = (color != null) ? color : (isError ? ERROR_COLOR : TEMPORARY_COLOR);
		// No title goes before HTML text, since Swing renders a label as HTML only when its text
		// starts with <html>.
		String text = (title == null || message.startsWith("<html>")) ? message : title + ": " + message;
		// Zero or a negative count means the usual time. The bare message is kept apart from the
		// titled text so that removal can match it.
		temporaryMessages.add(new TemporaryMessage(message, text, shown, isError, ticksTillEnd > 0 ? ticksTillEnd : DEFAULT_TICKS));
		showTemporaryMessage();
	}

	public boolean isDisplayingTemporaryMessage()
	{
		return !temporaryMessages.isEmpty();
	}

	/**
	 * Takes away the temporary messages with the text, shown or waiting.
	 */
	public void removeTemporaryMessageWithText(String message)
	{
		Iterator<TemporaryMessage> i = temporaryMessages.iterator();
		while (i.hasNext())
		{
			// Matches the message without its title; null matches none.
			if (i.next().message.equals(message))
				i.remove();
		}
		// The message shown may have gone, so the next in line is shown.
		showTemporaryMessage();
	}

	/**
	 * The turn ends: its temporary messages go and its messages are greyed.
	 */
	public void notifyEndTurn()
	{
		temporaryMessages.clear();
		showTemporaryMessage();
		for (int i = 0; i < messages.size(); i++)
			messages.get(i).color = OLD_MESSAGE_COLOR;
		list.repaint();
	}

	/**
	 * A tick of the main window: the temporary message shown counts down, and an error flashes.
	 */
	public void tick()
	{
		tickCount++;
		if (temporaryMessages.isEmpty())
			return;
		TemporaryMessage shown = temporaryMessages.get(0);
		// Only the first message counts down; queued ones keep their full time until they are
		// shown.
		shown.ticksLeft--;
		// When it runs out, the next in line shows at once in its own colour.
		if (shown.ticksLeft <= 0)
		{
			temporaryMessages.remove(0);
			showTemporaryMessage();
		}
		else if (shown.isError)
		{
			boolean flashOn = (tickCount / FLASH_TICKS) % 2 == 0;
			temporaryLabel.setForeground(flashOn ? shown.color : MESSAGE_COLOR);
		}
	}

	private void add(Message message)
	{
		// A message without text is dropped.
		if (message.text == null)
			return;
		// Newest at the top, and the list scrolls there so that it is seen.
		messages.add(0, message);
		while (messages.size() > MAX_MESSAGES)
			messages.remove(messages.size() - 1);
		list.ensureIndexIsVisible(0);
	}

	private void showTemporaryMessage()
	{
		if (temporaryMessages.isEmpty())
		{
			temporaryLabel.setVisible(false);
		}
		else
		{
			TemporaryMessage shown = temporaryMessages.get(0);
			temporaryLabel.setText(shown.text);
			temporaryLabel.setForeground(shown.color);
			temporaryLabel.setVisible(true);
		}
		// Showing or hiding the label changes the panel's layout.
		revalidate();
		repaint();
	}

	private static class Message
	{
		private String text;
		private Color color;

		private Message(String text, Color color)
		{
			this.text = text;
			this.color = color;
		}
	}

	private static class TemporaryMessage
	{
		private String message;
		private String text;
		private Color color;
		private boolean isError;
		private int ticksLeft;

		private TemporaryMessage(String message, String text, Color color, boolean isError, int ticks)
		{
			this.message = message;
			this.text = text;
			this.color = color;
			this.isError = isError;
			this.ticksLeft = ticks;
		}
	}

	/**
	 * Draws each message in its colour.
	 */
	private static class MessageRenderer extends DefaultListCellRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			Message message = (Message)value;
			// Always drawn unselected and unfocused on the black background, so clicking a message
			// changes nothing on screen.
			super.getListCellRendererComponent(list, message.text, index, false, false);
			setForeground(message.color);
			setBackground(BACKGROUND);
			return this;
		}
	}
}
