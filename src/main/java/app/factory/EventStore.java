/*
 * Closeable store of event records: insert turns an Event and its Parameters into an EventRecord,
 * and other calls query, count, retime or bulk-delete the stored records.
 */
package app.factory;

import app.event.Event;
import app.event.Parameters;
import java.io.Closeable;

public interface EventStore extends Closeable {

   Iterable getAll();

   void deleteAll(Iterable records);

   boolean contains(Event event);

   long countOf(Event event);

   int size();

   void deleteBatch(Iterable records);

   EventRecord insert(Event event, Parameters parameters);

   void updateTime(Event event, long time);

   Iterable getEventsFor(Event event);
}
