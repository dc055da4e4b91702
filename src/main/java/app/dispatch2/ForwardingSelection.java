/*
 * Wraps another StreamSelection and passes every call straight to it, except getGroup, which
 * returns the group given at construction. Format lookups combine the two: the delegate supplies
 * an index in its group, and that index is read from this object's formats array. The two groups
 * must therefore order their formats the same way.
 */
package app.dispatch2;

import java.util.List;

import app.chunks.ChunkIterator;
import app.chunks.LoadingChunk;
import app.formats.FormatGroup;
import app.formats.StreamFormat;
import app.selection.StreamSelection;

/**
 * A {@link StreamSelection} that forwards every call to a delegate but reports
 * its own {@link FormatGroup}.
 */
public final class ForwardingSelection implements StreamSelection {

	public ForwardingSelection(StreamSelection delegate, FormatGroup group) {
		this.delegate = delegate;
		this.group = group;
	}

	@Override
	public final boolean excludeTrack(int index, long duration) {
		return this.delegate.excludeTrack(index, duration);
	}

	/**
	 * The constructor's group is returned instead of the delegate's, and both format lookups below
	 * index into it.
	 */
	@Override
	public final FormatGroup getGroup() {		
		return this.group;
	}

	@Override
	public final int getSelectionMode() {
		int i;
		i = this.delegate.getSelectionMode();
		return i;
	}

	@Override
	public final void updateSelectedTrack(long position, long bufferedDuration, long availableDuration, List queue,
			ChunkIterator[] iterators) {
		delegate.updateSelectedTrack(position, bufferedDuration, availableDuration, queue, iterators);
	}

	@Override
	public final void onPlayWhenReadyChanged(boolean z) {
		delegate.onPlayWhenReadyChanged(z);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ForwardingSelection)) {
			return false;
		}
		ForwardingSelection other = (ForwardingSelection) obj;
		// Equality requires both the delegate and the group to match, the same two values that
		// hashCode combines.
		return this.delegate.equals(other.delegate) && this.group.equals(other.group);
	}

	@Override
	public final StreamFormat getFormat(int i) {
		// The delegate maps i to an index that is read from this group's formats, so an index past
		// that array's end throws ArrayIndexOutOfBoundsException.
		return this.group.formats[this.delegate.getIndexInGroup(i)];
	}

	@Override
	public final void enable() {
		delegate.enable();
	}

	@Override
	public final int getIndexInGroup(int i) {
		return this.delegate.getIndexInGroup(i);
	}

	@Override
	public final int hashCode() {
		// 527 is 17 * 31; for example, group and delegate hashes of 0 give 527 * 31 = 16337.
		return (this.group.hashCode() + 527) * 31 + this.delegate.hashCode();
	}

	@Override
	public final int evaluateQueueSize(long position, List queue) {
		return this.delegate.evaluateQueueSize(position, queue);
	}

	@Override
	public final void disable() {
		this.delegate.disable();
	}

	@Override
	public final int getSelectedIndex() {
		return this.delegate.getSelectedIndex();
	}

	@Override
	public final boolean shouldCancelLoad(long position, LoadingChunk chunk, List queue) {
		return this.delegate.shouldCancelLoad(position, chunk, queue);
	}

	@Override
	public final int length() {
		return this.delegate.length();
	}

	@Override
	public final StreamFormat getSelectedFormat() {
		// The delegate's selected index is mapped to its index in the group, which is then looked
		// up in this object's own group.
		return this.group.formats[this.delegate.getIndexInGroup(this.delegate.getSelectedIndex())];
	}

	@Override
	public final int getSelectionReason() {
		int i;
		i = this.delegate.getSelectionReason();
		return i;
	}

	@Override
	public final boolean isTrackExcluded(int i, long now) {
		return this.delegate.isTrackExcluded(i, now);
	}

	@Override
	public final void onPlaybackSpeed(float f) {
		this.delegate.onPlaybackSpeed(f);
	}

	@Override
	public final Object getSelectionData() {
		return this.delegate.getSelectionData();
	}

	@Override
	public final void onRebuffer() {
		this.delegate.onRebuffer();
	}

	@Override
	public final void onDiscontinuity() {
		this.delegate.onDiscontinuity();
	}

	@Override
	public final int indexOf(int i) {
		return this.delegate.indexOf(i);
	}

	public final StreamSelection delegate;
	public final FormatGroup group;
}
