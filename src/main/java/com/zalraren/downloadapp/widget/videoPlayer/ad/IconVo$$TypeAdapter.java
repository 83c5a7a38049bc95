/*
 * Reads and writes IconVo objects as XML for the TikXml library. The constructor registers binders
 * keyed by name: one for the "program" attribute and a nested binder for the "IconClicks" element,
 * whose own child map handles "IconClickThrough" and "IconClickTracking" text into targetURL and
 * trackingURL. fromXml creates an IconVo and dispatches each attribute and child element through
 * these maps. Anything unmapped either throws an IOException or is skipped, depending on
 * config.exceptionOnUnreadXml(). toXml writes the same structure back, with the URLs as CDATA
 * text.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.AttributeBinder;
import com.tickaroo.tikxml.typeadapter.ChildElementBinder;
import com.tickaroo.tikxml.typeadapter.NestedChildElementBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.util.HashMap;
import java.util.Map;

public class IconVo$$TypeAdapter implements TypeAdapter<IconVo> {

  private Map<String, AttributeBinder<IconVo>> attributeBinders = new HashMap<String, AttributeBinder<IconVo>>();

  private Map<String, ChildElementBinder<IconVo>> childElementBinders = new HashMap<String, ChildElementBinder<IconVo>>();

  public IconVo$$TypeAdapter () {
    // Copies the attribute value as a raw string into program.
    attributeBinders.put("program", new AttributeBinder<IconVo>() {
      @Override()
      public void fromXml(XmlReader reader, TikXmlConfig config, IconVo object)
          throws java.io.IOException {
        object.program = reader.nextAttributeValue();
      }
    });
    // The initializer block fills the nested binder's own inherited child map, which shadows the
    // outer field, so the two inner names are matched only inside IconClicks.
    childElementBinders.put("IconClicks", new NestedChildElementBinder<IconVo>(false) {
    	{
				childElementBinders = new HashMap<String, ChildElementBinder<IconVo>>();
				childElementBinders.put("IconClickThrough", new ChildElementBinder<IconVo>() {
					@Override()
					public void fromXml(XmlReader reader, TikXmlConfig config, IconVo object)
							throws java.io.IOException {
						// Attributes on this element are not mapped: xmlns-prefixed ones are
						// always skipped, while others throw only when exceptionOnUnreadXml is on.
						while (reader.hasAttribute()) {
							String name = reader.nextAttributeName();
							if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
								throw new java.io.IOException("Unread attribute '" + name + "' at path " + reader.getPath());
							} else {
								reader.skipAttributeValue();
							}
						}
						// The element's text becomes targetURL; attributes must be consumed first,
						// as the loop above does.
						object.targetURL = reader.nextTextContent();
					}
				});
				childElementBinders.put("IconClickTracking", new ChildElementBinder<IconVo>() {
					@Override()
					public void fromXml(XmlReader reader, TikXmlConfig config, IconVo object)
							throws java.io.IOException {
						while (reader.hasAttribute()) {
							String name = reader.nextAttributeName();
							if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
								throw new java.io.IOException("Unread attribute '" + name + "' at path " + reader.getPath());
							} else {
								reader.skipAttributeValue();
							}
						}
						// Same attribute handling as IconClickThrough; the text becomes
						// trackingURL.
						object.trackingURL = reader.nextTextContent();
					}
				});
			}
    });
  }

  public IconVo fromXml(XmlReader reader, TikXmlConfig config) throws java.io.IOException {
    IconVo _object = new IconVo();
    ChildElementBinder<IconVo> _binder;
    // reading attributes
    while (reader.hasAttribute()) {
      String _name = reader.nextAttributeName();
      AttributeBinder<IconVo> _attbinder = attributeBinders.get(_name);
      // Example: for program="p1" plus an extra attribute foo, program is set, and foo throws in
      // strict mode or is skipped otherwise; xmlns attributes never throw.
      if(_attbinder != null) {
        _attbinder.fromXml(reader, config, _object);
      } else {
        if (config.exceptionOnUnreadXml() && !_name.startsWith("xmlns")) {
          throw new java.io.IOException("Could not map the xml attribute with the name '" + _name + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
        } else {
          reader.skipAttributeValue();
        }
      }
    }
    // reading childElements
    while(true) {
      // Loops until the reader reports neither a child element nor text, which ends this element's
      // content.
      if (reader.hasElement()) {
        reader.beginElement();
        String _elementName = reader.nextElementName();
        _binder = childElementBinders.get(_elementName);
        if(_binder != null) {
          _binder.fromXml(reader, config, _object);
          // Only mapped elements are closed here; skipRemainingElement consumes an unmapped
          // element completely on its own.
          reader.endElement();
        } else {
          if (config.exceptionOnUnreadXml()) {
            throw new java.io.IOException("Could not map the xml element with the tag name <" + _elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
          } else {
            reader.skipRemainingElement();
          }
        }
      } else if (reader.hasTextContent()) {
        // Loose text directly inside the icon element has no field to go into.
        if (config.exceptionOnUnreadXml()) {
          throw new java.io.IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
        } else {
          reader.skipTextContent();
        }
      } else {
        break;
      }
    }
    return _object;
  }

  public void toXml(XmlWriter writer, TikXmlConfig config, IconVo value, String elementName)
      throws java.io.IOException {
    // A null value writes nothing at all, not even an empty element.
    if (value == null) {
      return;
    }
    if (elementName == null) {
      // "iconVo" is the element name used when the caller supplies none.
      writer.beginElement("iconVo");
    } else {
      writer.beginElement(elementName);
    }
    if(value.program != null) {
      writer.attribute("program", value.program);
    }
		// The IconClicks wrapper is written regardless, while each child is written only when its
		// URL is non-null; with both null the output is an empty IconClicks element.
		writer.beginElement("IconClicks");
		if(value.targetURL != null) {
			writer.beginElement("IconClickThrough");
			if(value.targetURL != null) {
				writer.textContentAsCData(value.targetURL);
			}
			writer.endElement();
		}
		if(value.trackingURL != null) {
			writer.beginElement("IconClickTracking");
			if(value.trackingURL != null) {
				writer.textContentAsCData(value.trackingURL);
			}
			writer.endElement();
		}
		writer.endElement();
    // Closes the outer element opened with elementName or "iconVo".
    writer.endElement();
  }
}
